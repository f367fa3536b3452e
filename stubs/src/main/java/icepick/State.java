/*
 * Stand-in for icepick.State (Icepick, frankiesardo/icepick): marks a field whose value is saved to and
 * restored from the instance-state Bundle. The class's injector (<Class>$$Icepick, written by hand in
 * this project since no annotation processor runs) does the work.
 */
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
    Class<? extends Bundler> value() default Bundler.class;
}
