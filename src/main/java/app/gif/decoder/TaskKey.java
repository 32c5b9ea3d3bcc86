/*
 * Identifies a task either by number or by name; kind records which field was set.
 */
package app.gif.decoder;

public class TaskKey {
	public int index;
	public String name;
	public int kind; // 0:number ; 1:string 
	
	public TaskKey(int idx) {
		this.kind=0;
		this.index=idx;
	}
	public TaskKey(String nm) {
		this.kind=1;
		this.name=nm;
	}
}
