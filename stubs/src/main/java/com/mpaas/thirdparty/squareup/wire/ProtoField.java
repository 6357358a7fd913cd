package com.mpaas.thirdparty.squareup.wire;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the mPaaS repackaged wire field annotation (not served): the tag, type and label of a model field,
 * with wire-runtime's Datatype and Label.
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtoField {
    int tag();

    com.squareup.wire.Message.Datatype type() default com.squareup.wire.Message.Datatype.MESSAGE;

    com.squareup.wire.Message.Label label() default com.squareup.wire.Message.Label.OPTIONAL;
}
