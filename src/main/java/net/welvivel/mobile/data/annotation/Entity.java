/*
 * Annotation for types, kept at runtime, that carries one required string value.
 */
package net.welvivel.mobile.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value=ElementType.TYPE)
public @interface Entity {
    public String value();
}
