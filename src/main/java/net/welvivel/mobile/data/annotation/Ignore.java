/*
 * Runtime marker for fields; toJSONString leaves any field that carries it out of its output.
 */
package net.welvivel.mobile.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value=ElementType.FIELD)
public @interface Ignore {

}
