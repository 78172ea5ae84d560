/*
 * Protobuf-lite message type whose behavior is selected by an integer code passed to
 * dynamicMethod. A single default instance is created and registered with LiteMessage when the
 * class loads.
 */
package com.sydeza.casttv.ui;

public final class ProtoMessage extends LiteMessage implements MessageLiteOrBuilder {
	    static final ProtoMessage DEFAULT_INSTANCE;
	    private int zzd;
	    private int zze;
	    private PrimaryInfo zzf;
	    private SecondaryInfo zzg;
	    private ExtraInfo zzh;

	    static {
	        // The instance is registered with LiteMessage before being stored. Codes 3, 5 and 6
	        // read DEFAULT_INSTANCE afterwards.
	        final ProtoMessage defaultInstance = new ProtoMessage();
	        LiteMessage.registerDefaultInstance(ProtoMessage.class, (LiteMessage)defaultInstance);
	        DEFAULT_INSTANCE = defaultInstance;
	    }

	    private ProtoMessage() {
	    }

	    @Override
	    protected final Object dynamicMethod(final int method, final Object o, final Object o2) {
	        // Codes are shifted down by one before the switch. Code 1 returns the byte 1, code 4 a
	        // fresh instance, and code 2 or any unlisted code returns null.
	        switch (method - 1) {
	            default: {
	                return null;
	            }
	            case 0: {
	                return (byte)1;
	            }
	            case 2: {
	                return LiteMessage.newMessageInfo(ProtoMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", FieldVerifier.INSTANCE, "", "", "" });
	            }
	            case 3: {
	                return new ProtoMessage();
	            }
	            case 4: {
	                return new LiteMessageBuilder(ProtoMessage.DEFAULT_INSTANCE) {};
	            }
	            case 5: {
	                return ProtoMessage.DEFAULT_INSTANCE;
	            }
	        }
	    }
	}
