package com.mpaas.thirdparty.squareup.wire;

/**
 * Stand-in for the mPaaS repackaged wire message base (not served), over the served wire-runtime 1.8.0: adds the
 * copy constructor and the per-tag setter the generated models use. Datatype, Label, the cached hashCode field and
 * the equals/copyOf helpers come from com.squareup.wire.Message.
 */
public abstract class Message extends com.squareup.wire.Message {
    protected Message() {
    }

    /** Nothing of the base is copied: these models keep no unknown fields. */
    protected Message(Message other) {
    }

    /** Sets the field of this tag to the decoded value; the models override it, an unknown tag changes nothing. */
    public Message fillTagValue(int tag, Object value) {
        return this;
    }
}
