/*
 * Marker annotation for fields, kept at runtime so that reflection can read it.
 */
package net.welvivel.mobile.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value=ElementType.FIELD)
public @interface Generated {
}
