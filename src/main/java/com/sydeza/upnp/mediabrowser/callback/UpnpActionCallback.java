/*
 * Base for jUPnP action callbacks that want an action's output as a name-to-value map. success()
 * copies each output argument into a HashMap keyed by argument name and passes the map to the
 * subclass's received(). The setInput overloads write straight into the wrapped ActionInvocation.
 */
package com.sydeza.upnp.mediabrowser.callback;

import java.util.HashMap;
import java.util.Map;

import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionArgumentValue;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.types.InvalidValueException;

public abstract class UpnpActionCallback extends ActionCallback {
    public abstract void received(ActionInvocation actionInvocation, Map<String, Object> map);

    public UpnpActionCallback(ActionInvocation actionInvocation) {
        super(actionInvocation);
    }

    public void success(ActionInvocation actionInvocation) {
        ActionArgumentValue[] output = actionInvocation.getOutput();
        HashMap hashMap = new HashMap();
        for (ActionArgumentValue actionArgumentValue : output) {
            // If two arguments share a name, the later one overwrites the earlier; an action with
            // no outputs gives an empty map.
            hashMap.put(actionArgumentValue.getArgument().getName(), actionArgumentValue.getValue());
        }
        received(actionInvocation, hashMap);
    }

    /**
     * The InvalidValueException comes from jUPnP when it rejects the value for the named argument.
     */
    public void setInput(String str, Object obj) throws InvalidValueException {
        getActionInvocation().setInput(str, obj);
    }

    public void setInput(ActionArgumentValue actionArgumentValue) {
        getActionInvocation().setInput(actionArgumentValue);
    }

    public void setInput(ActionArgumentValue[] actionArgumentValueArr) {
        getActionInvocation().setInput(actionArgumentValueArr);
    }
}
