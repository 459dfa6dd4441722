/*
 * The hooks DataHelper calls in order: start, doWork in the background, then end.
 */
package vn.renritia.common;

public interface CallBack {
	void doWork();
	
	void start();
	
	void end();
}
