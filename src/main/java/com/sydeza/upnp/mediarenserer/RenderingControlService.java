/*
 * Serves the UPnP RenderingControl audio actions for the Master channel only, passing mute and
 * volume reads and writes to the TransportPlayer stored for each instance id in a caller-supplied
 * map. Each action first validates the channel name with checkChannel, then forwards to the
 * player.
 */
package com.sydeza.upnp.mediarenserer;

import java.util.Map;

import org.jupnp.model.types.ErrorCode;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.model.Channel;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;
import org.jupnp.support.renderingcontrol.RenderingControlException;

public class RenderingControlService extends AbstractAudioRenderingControl {

    private Map<UnsignedIntegerFourBytes, TransportPlayer> mPlayerMap;

    public RenderingControlService(LastChange lastChange,
                                   Map<UnsignedIntegerFourBytes, TransportPlayer> playerMap) {
        super(lastChange);
        // The map is kept, not copied, so later changes to it show up in lookups.
        mPlayerMap = playerMap;
    }

    /**
     * getChannel parses the name; any valid channel other than Master is refused with
     * ARGUMENT_VALUE_INVALID.
     */
    public void checkChannel(String s) throws RenderingControlException {
        Channel channel = getChannel(s);
        // Only support Master channel
        if (!channel.equals(Channel.Master)) {
            throw new RenderingControlException(
                    ErrorCode.ARGUMENT_VALUE_INVALID, "Unsupported audio channel: " + s
            );
        }
    }

    @Override
    protected Channel[] getCurrentChannels() {
        // Master is the only channel advertised, matching what checkChannel accepts.
        return new Channel[]{Channel.Master};
    }

    @Override
    public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        int i = 0;
        // Array sized from the map before the loop and filled with its keys in iteration order; an
        // empty map gives an empty array.
        UnsignedIntegerFourBytes[] iID = new UnsignedIntegerFourBytes[mPlayerMap.size()];
        for (UnsignedIntegerFourBytes hashname : mPlayerMap.keySet()) {
            iID[i] = hashname;
            i++;
        }
        return iID;
    }

    @Override
    public boolean getMute(UnsignedIntegerFourBytes unsignedIntegerFourBytes, String s) throws RenderingControlException {
        checkChannel(s);
        return mPlayerMap.get(unsignedIntegerFourBytes).getMute();
    }

    @Override
    public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes unsignedIntegerFourBytes, String s) throws RenderingControlException {
        checkChannel(s);
        int val = mPlayerMap.get(unsignedIntegerFourBytes).getVolume();
        // The player's int volume is wrapped as a 16-bit unsigned value for the response.
        return new UnsignedIntegerTwoBytes(val);
    }

    @Override
    public void setMute(UnsignedIntegerFourBytes unsignedIntegerFourBytes, String s, boolean b) throws RenderingControlException {
        checkChannel(s);
        mPlayerMap.get(unsignedIntegerFourBytes).setMute(b);
    }

    @Override
    public void setVolume(UnsignedIntegerFourBytes unsignedIntegerFourBytes, String s, UnsignedIntegerTwoBytes unsignedIntegerTwoBytes) throws RenderingControlException {
        checkChannel(s);

        // getValue returns a long; the mask keeps its low 16 bits, which leaves any two-byte value
        // unchanged, so 75 stays 75.
        int finalVol = (int) (unsignedIntegerTwoBytes.getValue() & 0xFFFFL);
        mPlayerMap.get(unsignedIntegerFourBytes).setVolume(finalVol);
    }
}
