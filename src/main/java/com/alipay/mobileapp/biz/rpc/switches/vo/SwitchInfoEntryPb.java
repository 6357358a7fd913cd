/*
 * Wire protobuf message holding one string key and one string value, used as the element type of
 * the response entries list. Decoding sets the fields one tag at a time through fillTagValue, and
 * equals and hashCode both cover exactly the two fields.
 */
package com.alipay.mobileapp.biz.rpc.switches.vo;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

public final class SwitchInfoEntryPb
  extends Message
{
  public static final String DEFAULT_KEY = "";
  public static final String DEFAULT_VALUE = "";
  /**
   * Field tags used by the encoding and decoding machinery to identify fields.
   */
  public static final int TAG_KEY = 1;
  public static final int TAG_VALUE = 2;

  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public String key;
  
  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public String value;
  
  public SwitchInfoEntryPb()
  {
  }
  
  /**
   * A null builder leaves both fields null after the superclass constructor runs.
   */
  public SwitchInfoEntryPb(SwitchInfoEntryPb builder)
  {
    super(builder);
    if (builder == null)
      return;
    this.key = builder.key;
    this.value = builder.value;
  }
  
  @Override
  public SwitchInfoEntryPb fillTagValue(int tag, Object value) {
	  // Tags other than 1 and 2 match no case and are ignored, and a value that is not a String
	  // throws ClassCastException.
	  switch (tag) {
      case TAG_KEY: key = (String) value; break;
      // The this. prefix is required because the parameter named value shadows the field.
      case TAG_VALUE: this.value = (String) value; break;
      }
      return this;
  }

  @Override
  public boolean equals(Object paramObject)
  {
    if (paramObject == this)
      return true;
    if (!(paramObject instanceof SwitchInfoEntryPb))
      return false;
    SwitchInfoEntryPb localSwitchInfoEntryPb = (SwitchInfoEntryPb)paramObject;
    return (equals(this.key, localSwitchInfoEntryPb.key)) && (equals(this.value, localSwitchInfoEntryPb.value));
  }
  
  @Override
  public int hashCode()
  {
    // Zero marks the cached hash as not yet computed; for example, key null and value "a" gives
    // 0*37 + 97 = 97.
    int i = this.hashCode;
    if (i == 0)
    {
      i = (this.key != null ? this.key.hashCode() : 0) * 37;
      String str = this.value;
      i = i + (str != null ? str.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }
}
