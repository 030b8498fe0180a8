package it.velbenor.comics.utils;

/**
 * Log of the FennoVio client: prints its lines on the standard output
 *
 */
public class Log {

	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static Log instance = new Log();

	private Log(){}

	public static Log getInstance(){
		return instance;
	}

	public void println(String line){
		System.out.println(line);
	}
}
