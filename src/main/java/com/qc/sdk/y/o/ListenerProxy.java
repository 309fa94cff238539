package com.qc.sdk.y.o;

import com.qc.sdk.ad.AdLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Sets a listener on an ad SDK object through the named one-argument setter: the listener is a
 * proxy of the setter's parameter interface that hands every call to the InvokeListener.
 */
public class ListenerProxy implements InvocationHandler {

    public interface InvokeListener {
        void onInvoke(Method method, Object[] args);
    }

    public final InvokeListener listener;

    public ListenerProxy(InvokeListener listener) {
        this.listener = listener;
    }

    public void attach(Object target, String setterName) {
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(setterName) && types.length == 1 && types[0].isInterface()) {
                try {
                    method.invoke(target, Proxy.newProxyInstance(types[0].getClassLoader(), new Class[]{types[0]}, this));
                } catch (Exception e) {
                    AdLog.debug("listener proxy not set: " + e);
                }
                return;
            }
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        listener.onInvoke(method, args);
        return null;
    }
}
