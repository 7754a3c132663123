/*
 * Declares a class whose main method takes command-line arguments and does nothing.
 */
package busapp.busapp;

import java.io.IOException;

class jsontoarray{
    public static void main(String[] args) throws IOException {
    }
}
