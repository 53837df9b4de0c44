/*
 * Script whose run result is System.nanoTime() in seconds, given as a Groovy decimal quotient
 * rather than a truncated long. For example, 2,500,000,000 ns gives 2.5. nanoTime has an arbitrary
 * origin, so only the difference between two results is meaningful.
 */
package fennozo;

import groovy.lang.Binding;
import groovy.lang.Script;

import org.codehaus.groovy.runtime.InvokerHelper;
import org.codehaus.groovy.runtime.typehandling.NumberMath;

public class Module_LTM2MTQxNzgxMgXX extends Script {

    public static Long __timeStamp__239_neverHappen1319805585025 = 0L;
    public static Long __timeStamp;

    public Module_LTM2MTQxNzgxMgXX() { }
    public Module_LTM2MTQxNzgxMgXX(Binding context) throws Throwable { super(context); }

    static {
        __timeStamp = 1319805585025L;
    }

    public static void main(String... args) throws Throwable {
        InvokerHelper.runScript(Module_LTM2MTQxNzgxMgXX.class, args);
    }

    public Object run() {
        // Groovy division: yields a decimal number of seconds
        return NumberMath.divide(System.nanoTime(), ONE_BILLION);
    }

    /**
     * Nanoseconds per second, used as the divisor in run.
     */
    private static final Integer ONE_BILLION = 1000000000;
}
