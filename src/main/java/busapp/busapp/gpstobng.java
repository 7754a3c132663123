/*
 * Converts a latitude and longitude in degrees into a grid easting and northing using the forward
 * transverse Mercator series, with the same Airy ellipsoid and origin constants that bngtogps
 * uses. The meridional arc is computed inline with the same formula as bngtogps.marc. The returned
 * array is {easting, northing}, each shifted by a fixed offset. Unlike bngtogps.bnggps this is an
 * instance method, so callers need a gpstobng object.
 */
package busapp.busapp;

class gpstobng {
    /**
     * pi is latitude and lambda is longitude, both in degrees; they are converted to radians
     * before any series term is computed.
     */
    double[] gpsbng(double pi, double lambda) {
        double piRad = Math.toRadians(pi);
        double lambdaRad = Math.toRadians(lambda);
        double[] bng = new double[2];
        double a = 6377563.396;
        double b = 6356256.909;// (* Airy ellipsoid Semi - major axis(a)&Semi - minor axis(b) values *)

        double Fnot = 0.9996012717;// (* Scale factor on the central meridian *)

        double Enot = 400000;// (* Easting of true origin *)

        double Nnot = -100000;// (* Northing of true origin *)

        double pinot = Math.toRadians(49);// (* Latitude of true origin *)

        double lambdanot = Math.toRadians(-2);// (* Longitude of true origin and central meridian *)


        // n is the ellipsoid's third flattening and e its eccentricity; the arc and radius
        // formulas below both use them.
        double n = (a * Fnot - b * Fnot) / (a * Fnot + b * Fnot);
        double e = Math.pow((Math.pow(a, 2) - Math.pow(b, 2)) / Math.pow(a, 2), 0.5);
        double M = b * Fnot * ((1 + n + 5.0 / 4 * Math.pow(n, 2) + 5.0 / 4 * Math.pow(n, 3)) * (piRad - pinot) - (3 * n + 3 * Math.pow(n, 2) + 21.0 / 8 * Math.pow(n, 3)) * Math.sin(piRad - pinot) * Math.cos(piRad + pinot) + ((15.0 / 8 * Math.pow(n, 2) + 15.0 / 8 * Math.pow(n, 3)) * Math.sin(2 * (piRad - pinot)) * Math.cos(2 * (piRad + pinot))) - ((35.0 / 24 * Math.pow(n, 3)) * Math.sin(3 * (piRad - pinot)) * Math.cos(3 * (piRad + pinot))));//(*  Meridianal Arc(M) *)
        double v = (a * Fnot) * Math.pow(1 - Math.pow(e, 2) * Math.pow(Math.sin(piRad), 2), -0.5);
        double rho = (a * Fnot) * (1 - Math.pow(e, 2)) * Math.pow(1 - Math.pow(e, 2) * Math.pow(Math.sin(piRad), 2), -1.5);//(* Formula for radius of  curvature *)
        double eta = Math.pow(((v / rho) - 1), 0.5);
        //      (* North and East Coordinates *)
        double one = M + Nnot;
        double two = v / 2 * Math.sin(piRad) * Math.cos(piRad);
        double three = v / 24 * Math.sin(piRad) * Math.pow(Math.cos(piRad), 3) * (5 - Math.pow(Math.tan(piRad), 2) + 9 * Math.pow(eta, 2));
        double threeA = v / 720 * Math.sin(piRad) * Math.pow(Math.cos(piRad), 5) * (61 - 58 * Math.pow(Math.tan(piRad), 2) + Math.pow(Math.tan(piRad), 4));
        double four = v * Math.cos(piRad);
        double five = v / 6 * Math.pow(Math.cos(piRad), 3) * (v / rho - Math.pow(Math.tan(piRad), 2));
        double six = v / 120 * Math.pow(Math.cos(piRad), 5) * (5 - (18 * Math.pow(Math.tan(piRad), 2)) + Math.pow(Math.tan(piRad), 4) + (14 * Math.pow(eta, 2)) - (58 * Math.pow(Math.tan(piRad), 2) * Math.pow(eta, 2)));

        // Northing takes the arc plus even powers of the longitude offset from the central
        // meridian, and easting takes Enot plus odd powers, so a point on the -2 degree meridian
        // gets E equal to Enot before the offset.
        double N = one + Math.pow((lambdaRad - lambdanot), 2) * two + Math.pow((lambdaRad - lambdanot), 4) * three + Math.pow((lambdaRad - lambdanot), 6) * threeA;
        double E = Enot + (lambdaRad - lambdanot) * four + Math.pow((lambdaRad - lambdanot), 3) * five + Math.pow((lambdaRad - lambdanot), 5) * six;
        bng[0] = 111.1148559 + E;
        bng[1] = N - 55.55421493;

        return bng;
    }
}
