/*
 * Wire protobuf response message for the switch query, carrying a success flag, a repeated list of
 * SwitchInfoEntryPb key/value entries, a repeated list of names, a message string and an enabled
 * flag. Decoded values arrive field by field through fillTagValue, where the two lists are wrapped
 * by immutableCopyOf, and equals and hashCode cover all five fields.
 */
package com.alipay.mobileapp.biz.rpc.switches.vo;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SwitchInfoRespPb
  extends Message
{
  public static final String DEFAULT_MESSAGE = "";
  /**
   * Both flag defaults are false, and DEFAULT_ENABLED is the very same Boolean object as
   * DEFAULT_SUCCESS.
   */
  public static final Boolean DEFAULT_SUCCESS= Boolean.valueOf(false);
  /**
   * These are shared immutable empty lists from Collections.emptyList, so callers must not try to
   * add to them.
   */
  public static final List<SwitchInfoEntryPb> DEFAULT_ENTRIES = Collections.emptyList();
  public static final List<String> DEFAULT_NAMES = Collections.emptyList();
  public static final Boolean DEFAULT_ENABLED = DEFAULT_SUCCESS;
  public static final int TAG_SUCCESS = 1;
  public static final int TAG_ENTRIES = 2;
  public static final int TAG_NAMES = 3;
  public static final int TAG_MESSAGE = 4;
  public static final int TAG_ENABLED = 5;

  @ProtoField(tag=1, type=Message.Datatype.BOOL)
  public Boolean success;
  
  @ProtoField(label= Message.Label.REPEATED, tag=2)
  public List<SwitchInfoEntryPb> entries;
  
  @ProtoField(label= Message.Label.REPEATED, tag=3, type= Message.Datatype.STRING)
  public List<String> names;
  
  @ProtoField(tag=4, type= Message.Datatype.STRING)
  public String message;
  
  @ProtoField(tag=5, type= Message.Datatype.BOOL)
  public Boolean enabled;

  public SwitchInfoRespPb()
  {
  }

  /**
   * Scalar fields are assigned directly while both lists pass through Message.copyOf; a null
   * builder leaves every field null.
   */
  public SwitchInfoRespPb(SwitchInfoRespPb builder)
  {
    super(builder);
    if (builder == null)
      return;
    this.success = builder.success;
    this.entries = Message.copyOf(builder.entries);
    this.names = Message.copyOf(builder.names);
    this.message = builder.message;
    this.enabled = builder.enabled;
  }
  
  @Override
  public SwitchInfoRespPb fillTagValue(int tag, Object value) {
	  switch (tag) {
	  case TAG_SUCCESS: 
		  success = (Boolean) value; 
		  break;
	     case TAG_ENTRIES: 
		  // The cast to List is unchecked, so element types are not verified at this point.
		  entries = immutableCopyOf((List<SwitchInfoEntryPb>) value); 
		  break;
	     case TAG_NAMES: 
		  names = immutableCopyOf((List<String>) value); 
		  break;
	     case TAG_MESSAGE: 
		  message = (String) value; 
		  break;
	     case TAG_ENABLED: 
		  enabled = (Boolean) value; 
		  break;
	     }
	     return this;  
  }

  @Override
  public boolean equals(Object paramObject)
  {
    if (paramObject == this)
      return true;
    if (!(paramObject instanceof SwitchInfoRespPb))
      return false;
    SwitchInfoRespPb localSwitchInfoRespPb = (SwitchInfoRespPb)paramObject;
    return (equals(this.success, localSwitchInfoRespPb.success)) && (equals(this.entries, localSwitchInfoRespPb.entries)) && (equals(this.names, localSwitchInfoRespPb.names)) && (equals(this.message, localSwitchInfoRespPb.message)) && (equals(this.enabled, localSwitchInfoRespPb.enabled));
  }
  
  @Override
  public int hashCode()
  {
    // Zero means not yet cached. For example, success TRUE (hash 1231) with everything else null
    // gives 1231, then 45548, 1685277, 62355249 and 2307144213, which wraps to -1987823083 as an
    // int.
    int i = this.hashCode;
    if (i == 0)
    {
      // repeated fields contribute 1 when null
      i = this.success != null ? this.success.hashCode() : 0;
      i = i * 37 + (this.entries != null ? this.entries.hashCode() : 1);
      i = i * 37 + (this.names != null ? this.names.hashCode() : 1);
      i = i * 37 + (this.message != null ? this.message.hashCode() : 0);
      i = i * 37 + (this.enabled != null ? this.enabled.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }
}
