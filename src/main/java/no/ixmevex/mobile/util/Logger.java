/*
 * Interface of five void methods, each taking a source string and a message string.
 */
package no.ixmevex.mobile.util;

public interface Logger
{
    public void d(String source, String message);
	
	public void i(String source, String message);
    
    public void w(String source, String message);
    
    public void e(String source, String message);    
    
    public void v(String source, String message);    
    
}
