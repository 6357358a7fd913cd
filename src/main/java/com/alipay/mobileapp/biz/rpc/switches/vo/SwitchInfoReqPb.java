/*
 * Wire protobuf request message with ten optional string fields, tagged 1 through 10, that carry
 * no meaning of their own in this class. Decoding feeds each field through fillTagValue by tag,
 * the copy constructor copies all ten, and equals and hashCode fold in all ten in tag order. A new
 * field must therefore be added to every one of these places and to the constants.
 */
package com.alipay.mobileapp.biz.rpc.switches.vo;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

public final class SwitchInfoReqPb extends Message {
	
	/**
	 * One empty-string default per field, named to match the TAG constants below.
	 */
	public static final String DEFAULT_VALUE_ONE   = "";
	public static final String DEFAULT_VALUE_TWO   = "";
	public static final String DEFAULT_VALUE_THREE  = "";
	public static final String DEFAULT_VALUE_FOUR   = "";
	public static final String DEFAULT_VALUE_FIVE   = "";
	public static final String DEFAULT_VALUE_SIX   = "";
	public static final String DEFAULT_VALUE_SEVEN	= "";
	public static final String DEFAULT_VALUE_EIGHT  = "";
	public static final String DEFAULT_VALUE_NINE   = "";
	public static final String DEFAULT_VALUE_TEN   = "";
	
	public static final int TAG_ONE  =1;
	public static final int TAG_TWO   = 2;
	public static final int TAG_THREE  = 3;
	public static final int TAG_FOUR   = 4;
	public static final int TAG_FIVE   = 5;
	public static final int TAG_SIX   	= 6;
	public static final int TAG_SEVEN	= 7;
	public static final int TAG_EIGHT   = 8;
	public static final int TAG_NINE  = 9;
	public static final int TAG_TEN   = 10;
 
	
	/**
	 * A freshly constructed message has every field null, because the DEFAULT_VALUE constants are
	 * not assigned anywhere in this class.
	 */
	@ProtoField(tag=1, type=Message.Datatype.STRING)
	public String valueOne;
	
	@ProtoField(tag=2, type=Message.Datatype.STRING)
	public String valueTwo;
	
	@ProtoField(tag=3, type=Message.Datatype.STRING)
	public String valueThree;
	
	@ProtoField(tag=4, type=Message.Datatype.STRING)
	public String valueFour;
	
	@ProtoField(tag=5, type=Message.Datatype.STRING)
	public String valueFive; 	
	
	@ProtoField(tag=6, type=Message.Datatype.STRING)
	public String valueSix;
	
	@ProtoField(tag=7, type=Message.Datatype.STRING)
	public String valueSeven;
	
	@ProtoField(tag=8, type=Message.Datatype.STRING)
	public String valueEight; 
	
	@ProtoField(tag=9, type=Message.Datatype.STRING)
	public String valueNine;
	
	@ProtoField(tag=10, type=Message.Datatype.STRING)
	public String valueTen;  
	 
    public SwitchInfoReqPb() {
    }
    
    /**
     * Copies all ten references from builder after the superclass copy; with a null builder the
     * new message keeps every field null.
     */
    public SwitchInfoReqPb(SwitchInfoReqPb builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.valueOne   = builder.valueOne;
        this.valueTwo   = builder.valueTwo;
        this.valueThree = builder.valueThree;
        this.valueFour  = builder.valueFour;
        this.valueFive  = builder.valueFive;        
        this.valueSix   =builder.valueSix;
        this.valueSeven =builder.valueSeven;
        this.valueEight=builder.valueEight;
        this.valueNine  =builder.valueNine;
        this.valueTen=builder.valueTen;
        
    }

    /**
     * Maps a decoded tag to its field and returns this so calls can chain. Tags outside 1 to 10
     * hit no case and are dropped silently, and a value that is not a String fails the cast with
     * ClassCastException.
     */
    @Override
    public SwitchInfoReqPb fillTagValue(int tag, Object value) {
        switch (tag){
            case TAG_ONE: 
            	valueOne = (String) value; 
            	break;
            case TAG_TWO: 
            	valueTwo = (String) value; 
            	break;
            case TAG_THREE: 
            	valueThree = (String) value; 
            	break;
            case TAG_FOUR: 
            	valueFour = (String) value; 
            	break;   
            case TAG_FIVE: 
            	valueFive = (String) value; 
            	break;  
            case TAG_SIX: 
            	valueSix = (String) value; 
            	break;   
            case TAG_SEVEN: 
            	valueSeven = (String) value; 
            	break;  
            case TAG_EIGHT: 
            	valueEight = (String) value; 
            	break;  
            case TAG_NINE: 
            	valueNine = (String) value; 
            	break; 
            case TAG_TEN: 
            	valueTen = (String) value; 
            	break; 
        }
        return this;
    }
    
    /**
     * Compares all ten fields pairwise with the inherited two-argument equals helper, and the
     * first mismatch short-circuits the && chain.
     */
    @Override
    public boolean equals(Object paramObject) {
        if (paramObject == this) {
            return true;
        }
        if (!(paramObject instanceof SwitchInfoReqPb)) {
            return false;
        }
        SwitchInfoReqPb localSwitchInfoEntryPb = (SwitchInfoReqPb) paramObject;
        return equals(valueOne, localSwitchInfoEntryPb.valueOne)&&
               equals(valueTwo, localSwitchInfoEntryPb.valueTwo)&&
               equals(valueThree, localSwitchInfoEntryPb.valueThree)&&
               equals(valueFour, localSwitchInfoEntryPb.valueFour)&&
               equals(valueFive, localSwitchInfoEntryPb.valueFive)&&
               equals(valueSix, localSwitchInfoEntryPb.valueSix)&&
               equals(valueSeven, localSwitchInfoEntryPb.valueSeven)&&
               equals(valueEight, localSwitchInfoEntryPb.valueEight)&&
               equals(valueNine, localSwitchInfoEntryPb.valueNine)&&
               equals(valueTen, localSwitchInfoEntryPb.valueTen)
               ;
             
    }
    
    @Override
    public int hashCode() {
       // Caches the result in the inherited hashCode field, with zero meaning not computed, so a
       // real hash of zero is recomputed on every call.
       int i = this.hashCode;
       if (i == 0) {
            // Folds the fields in tag order as i = i*37 + field hash, with null counting as 0. For
            // example, setting only valueNine = "a" gives 97*37 = 3589, and setting only valueTen
            // = "a" gives 97. Int overflow wraps without error when many fields are set.
            int j = this.valueOne != null ? this.valueOne.hashCode() : 0;
            i = j * 37 + (this.valueTwo != null ? this.valueTwo.hashCode() : 0);
            i = i * 37 + (this.valueThree != null ? this.valueThree.hashCode() : 0);
            i = i * 37 + (this.valueFour != null ? this.valueFour.hashCode() : 0);   
            i = i * 37 + (this.valueFive != null ? this.valueFive.hashCode() : 0);  
            i = i * 37 + (this.valueSix != null ? this.valueSix.hashCode() : 0); 
            i = i * 37 + (this.valueSeven != null ? this.valueSeven.hashCode() : 0); 
            i = i * 37 + (this.valueEight != null ? this.valueEight.hashCode() : 0);   
            i = i * 37 + (this.valueNine != null ? this.valueNine.hashCode() : 0);      
            i = i * 37 + (this.valueTen != null ? this.valueTen.hashCode() : 0);           
            this.hashCode = i;
        }
        
        return i;
    }
}
