/*
 * Holds the base server URL in a public, non-final static field.
 */
package velraria.henshinbelt.krkuuga.util;

public class DataGlobal {

	public static String URL_SERVER = "http://streaming.example/streaming_toku/web/";
}
