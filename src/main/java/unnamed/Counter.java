/*
 * Mutable long counter; increment adds one first and returns the new value.
 */
package unnamed;

public class Counter {
    public long value;

    public Counter(long value){
        this.value = value;
    }

    public long increment(){
        return ++value;
    }


}
