/*
 * Wraps a discovered remote UPnP device for display in a list. toString gives a short label and
 * getDetailsMsg gives a longer text. Equality and hashing follow the wrapped device, so two
 * wrappers of the same device count as one entry. The Android context is used only to look up a
 * localized message when the device's details are not fully loaded.
 */
package com.sydeza.upnp;

import android.content.Context;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.StringResources;

import java.util.Iterator;

import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteDeviceIdentity;
import org.jupnp.model.meta.RemoteService;

public final class DeviceDisplay {
    private final Context context;
    private final Device<RemoteDeviceIdentity, RemoteDevice, RemoteService> device;

    public DeviceDisplay(Context context, Device<RemoteDeviceIdentity, RemoteDevice, RemoteService> device) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(device, "device");
        this.context = context;
        this.device = device;
    }

    /**
     * Equal only to another DeviceDisplay of exactly this runtime class whose wrapped device is
     * equal by the device's own equals. A null argument, or one of another class, yields false.
     */
    @Override
    public boolean equals(Object other) {
        boolean value;
        if (this == other) {
            value = true;
        } else {
            value = false;
            if (other == null || !Intrinsics.areEqual(DeviceDisplay.class, other.getClass())) {
            } else {
                return Intrinsics.areEqual(this.device, ((DeviceDisplay) other).device);
            }
        }
        return value;
    }

    /**
     * For a fully hydrated device, the text is the display string, a blank line, then one service
     * type per line; for example, two services give "display\n\ntypeA\ntypeB\n". Otherwise the
     * text is only the localized placeholder string.
     */
    public final String getDetailsMsg() {
        StringBuilder builder = new StringBuilder();
        if (this.device.isFullyHydrated()) {
            builder.append(this.device.getDisplayString());
            builder.append("\n\n");
            Iterator iterator = Arrays.asList(this.device.getServices()).iterator();
            while (iterator.hasNext()) {
                builder.append(((RemoteService) iterator.next()).getServiceType());
                builder.append("\n");
            }
        } else {
            builder.append(this.context.getString(StringResources.search_device_details_info));
        }
        String detailsMsg = builder.toString();
        Intrinsics.checkNotNullExpressionValue(detailsMsg, "toString(...)");
        return detailsMsg;
    }

    public final Device<RemoteDeviceIdentity, RemoteDevice, RemoteService> getDevice() {
        return this.device;
    }

    @Override
    public int hashCode() {
        return this.device.hashCode();
    }

    /**
     * Uses the friendly name from the device details when both the details and the name are
     * present, and otherwise falls back to the device's display string.
     */
    @Override
    public String toString() {
        String name;
        if ((this.device.getDetails() != null) && (this.device.getDetails().getFriendlyName() != null)) {
            name = this.device.getDetails().getFriendlyName();
        } else {
            name = this.device.getDisplayString();
        }
        // Devices whose details are not loaded yet are marked with an asterisk.
        if (!this.device.isFullyHydrated()) {
            name = name + " *";
        } else {
            // For a hydrated device a null name throws here, while in the other branch a null name
            // would become "null *" through string concatenation.
            Intrinsics.checkNotNull(name);
        }
        return name;
    }
}
