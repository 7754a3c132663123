/*
 * Joins string arrays end to end, in argument order, into one newly allocated array; overloads
 * take nine, three or two inputs. Each one sums the input lengths to size the result, then copies
 * every input at an offset equal to the combined length of the inputs before it. Only element
 * references are copied, and the inputs are left unchanged.
 */
package busapp.busapp;

class multiarraycopy{

    public static  String[] 
    multiarraycopy(String[] arr1,String[] arr2,String[] arr3,String[] arr4,String[] arr5,String[] arr6,String[] arr7,String[] arr8,String[] arr9){
        // A null argument throws NullPointerException here; if the lengths sum past
        // Integer.MAX_VALUE the int wraps negative and the allocation throws
        // NegativeArraySizeException.
        int totalindex=arr1.length+arr2.length+arr3.length+arr4.length+arr5.length+arr6.length+arr7.length+arr8.length+arr9.length;
        String[] combinedarr=new String[totalindex];
        System.arraycopy(arr1, 0, combinedarr, 0, arr1.length) ;
        int startindex=arr1.length;
        System.arraycopy(arr2, 0, combinedarr, startindex, arr2.length) ;
        // Each offset is recomputed from all earlier lengths; an empty input adds zero, so the
        // next array starts at the same position.
        startindex=arr1.length+arr2.length;
        System.arraycopy(arr3, 0, combinedarr, startindex, arr3.length) ;
        startindex=arr1.length+arr2.length+arr3.length;
        System.arraycopy(arr4, 0, combinedarr, startindex, arr4.length) ;
        startindex=arr1.length+arr2.length+arr3.length+arr4.length;
        System.arraycopy(arr5, 0, combinedarr, startindex, arr5.length) ;
        startindex=arr1.length+arr2.length+arr3.length+arr4.length+arr5.length;
        System.arraycopy(arr6, 0, combinedarr, startindex, arr6.length) ;
        startindex=arr1.length+arr2.length+arr3.length+arr4.length+arr5.length+arr6.length;
        System.arraycopy(arr7, 0, combinedarr, startindex, arr7.length) ;
        startindex=arr1.length+arr2.length+arr3.length+arr4.length+arr5.length+arr6.length+arr7.length;
        System.arraycopy(arr8, 0, combinedarr, startindex, arr8.length) ;
        startindex=arr1.length+arr2.length+arr3.length+arr4.length+arr5.length+arr6.length+arr7.length+arr8.length;
        System.arraycopy(arr9, 0, combinedarr, startindex, arr9.length) ;
            return combinedarr;
    }
    public static  String[] 
    multiarraycopy(String[] arr1,String[] arr2,String[] arr3){
        // Example: lengths 2, 0 and 3 give 5 slots; arr2 copies nothing at offset 2 and arr3 fills
        // indexes 2 to 4.
        int totalindex=arr1.length+arr2.length+arr3.length;
        String[] combinedarr=new String[totalindex];
        System.arraycopy(arr1, 0, combinedarr, 0, arr1.length) ;
        int startindex=arr1.length;
        System.arraycopy(arr2, 0, combinedarr, startindex, arr2.length) ;
        startindex=arr1.length+arr2.length;
        System.arraycopy(arr3, 0, combinedarr, startindex, arr3.length) ;
        return combinedarr;
    }
    public static  String[] 
    multiarraycopy(String[] arr1,String[] arr2){
        int totalindex=arr1.length+arr2.length;
        String[] combinedarr=new String[totalindex];
        System.arraycopy(arr1, 0, combinedarr, 0, arr1.length) ;
        // arr2 starts right after arr1's last element.
        int startindex=arr1.length;
        System.arraycopy(arr2, 0, combinedarr, startindex, arr2.length) ;
        return combinedarr;
    }
}
