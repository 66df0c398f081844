/*
 * Marker for classes. Runtime retention lets the base activity and fragment check it by reflection
 * to decide on EventBus registration.
 */
package com.dy.zmt.mpv.basis.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface UserEvent {
}
