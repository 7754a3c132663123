/*
 * Converts a grid easting and northing into latitude and longitude in degrees using transverse
 * Mercator inverse series on the Airy ellipsoid. bnggps first searches for the latitude whose
 * meridional arc, computed by marc, matches the northing. It then applies series in powers of the
 * easting's offset from the central meridian. The result is {latitude, longitude}, each shifted by
 * a fixed offset.
 */
package busapp.busapp;

class bngtogps{

    static double[] bnggps(double E, double N){
        double[] gps = new double[2];
        double a = 6377563.396;
        double b = 6356256.909;
        double Fnot = 0.9996012717;
        double Enot = 400000;
        double Nnot = -100000;
        double pinot = Math.toRadians(49);
        double lambdanot = Math.toRadians(-2);

        //Intermediates
        double n = (a*Fnot-b*Fnot)/(a*Fnot+b*Fnot);
        double e = Math.pow((Math.pow(a,2)-Math.pow(b,2))/Math.pow(a,2),0.5);
        // First latitude estimate in radians, treating the northing offset as distance along a
        // circle of radius a*Fnot.
        double pidash = ((N-Nnot)/(a*Fnot)) + pinot;

        double M= bngtogps.marc(n,pidash,pinot, b, Fnot);
        double iratate = (N-Nnot-M);

        pidash = pidash + (iratate/ (a*Fnot)) ;
        // Refines the latitude until the remaining northing difference, in the same units as a, is
        // within 0.00001; each pass adds the residual scaled by 1/(a*Fnot) and recomputes the arc.
        while (Math.abs(iratate)>0.00001){
            pidash = pidash + (iratate/ (a*Fnot)) ;
            M= bngtogps.marc(n,pidash,pinot, b, Fnot);
            iratate = (N-Nnot-M);
        }
        // v and rho are the radii of curvature at the refined latitude, and eta squared is v/rho -
        // 1.
        double v = (a*Fnot) * Math.pow(1-Math.pow(e,2)*Math.pow(Math.sin(pidash),2), -0.5);
        double rho=(a*Fnot)*(1-Math.pow(e,2)) * Math.pow(1-Math.pow(e,2)*Math.pow(Math.sin(pidash),2), -1.5);
        double eta =  Math.pow(((v/rho)-1),0.5);

        double seven = Math.tan(pidash)/(2*rho*v);
        double eight = Math.tan(pidash)/(24*rho*Math.pow(v,3))*(5+3*Math.pow(Math.tan(pidash),2)+Math.pow(eta,2)-9*Math.pow(Math.tan(pidash),2)*Math.pow(eta,2));
        double nine = Math.tan(pidash)/(720*rho*Math.pow(v,5))*(61+90*Math.pow(Math.tan(pidash),2)+45*Math.pow(Math.tan(pidash),4));
        double ten = (1/Math.cos(pidash))/v;
        double eleven = (1/Math.cos(pidash))/(6*Math.pow(v,3))*((v/rho)+2*Math.pow(Math.tan(pidash),2));
        double twelve = (1/Math.cos(pidash))/(120*Math.pow(v,5))*(5+28*Math.pow(Math.tan(pidash),2) + 24*Math.pow(Math.tan(pidash),4));
        double twelveA = (1/Math.cos(pidash))/(5040*Math.pow(v,7))*(61+662*Math.pow(Math.tan(pidash),2) + 1320*Math.pow(Math.tan(pidash),4)+720*Math.pow(Math.tan(pidash),6));

        // Latitude uses even powers and longitude uses odd powers of the easting offset E-Enot, up
        // to the sixth and seventh power.
        double pi = pidash - Math.pow((E-Enot),2)*seven +Math.pow((E-Enot),4)*eight - Math.pow((E-Enot),6)*nine;
        double lambda = lambdanot + (E-Enot)*ten-Math.pow((E-Enot),3)*eleven + Math.pow((E-Enot),5)*twelve -Math.pow((E-Enot),7)*twelveA;
        gps[0] = Math.toDegrees(pi)+0.000511101528118729;
        gps[1] = Math.toDegrees(lambda)-(0.001606465);
        return gps;
    }
    /**
     * Meridional arc length from latitude pinot to pidash, both in radians, as a series in n up to
     * n cubed scaled by b*Fnot.
     */
    static double marc(double n, double pidash, double pinot, double b, double Fnot){
        double M = b * Fnot *(( 1 + n + 5.0/4 * Math.pow(n,2) + 5.0/4 * Math.pow(n,3)) * (pidash - pinot)- ( 3 * n + 3 * Math.pow(n,2) + 21.0/8 *  Math.pow (n,3)) * Math.sin(pidash -pinot ) * Math.cos(pidash +pinot)+ (( 15.0/8 * Math.pow(n,2) + 15.0/8 * Math.pow(n,3)) * Math.sin(2* (pidash -pinot )) * Math.cos(2* (pidash +pinot)) ) -(( 35.0/24 * Math.pow(n,3))* Math.sin(3*( pidash -pinot )) * Math.cos(3*( pidash +pinot ))));
        return M;
    }
}
