/*
 * Registers a single component that provides Device, requires Analytics and turns on the builder's
 * privacy flag; its factory creates the instance on demand, depending on a static string lookup.
 */
package com.bytedance.applog.e6LEEu11de6LEEuc96u11d;

import android.text.TextUtils;

import com.bytedance.applog.ERbZOsu101ERbZOsu7a1u101;
import com.bytedance.bdtracker.E0efu19dE0efu9edu19d;
import com.bytedance.bdtracker.bX0DKu1a3bX0DKuda0u1a3;
import com.volcengine.onekit.component.Component;
import com.volcengine.onekit.component.ComponentContainer;
import com.volcengine.onekit.component.ComponentFactory;
import com.volcengine.onekit.component.ComponentRegistrar;
import com.volcengine.onekit.component.Dependency;
import com.volcengine.onekit.service.Analytics;
import com.volcengine.onekit.service.Device;

import java.util.Arrays;
import java.util.List;

public class MKA3B3u104MKA3B3ud1du104 implements ComponentRegistrar {
    public List<Component> ERbZOsāERbZOsޡā() {
        return Arrays.asList(Component.builder(Device.class)
                .addDependency(Dependency.required(Analytics.class))
                .enablePrivacy()
                .factory(new ComponentFactory<Device>() {
                    @Override
                    public Object ERbZOsāERbZOsޡā(ComponentContainer container) {
                        String aid = ERbZOsu101ERbZOsu7a1u101.GKVDsěGKVDsЄě();
                        // A non-empty string yields a new bX0DKu1a3bX0DKuda0u1a3 at once; a null
                        // or empty one takes the branch below.
                        if (!TextUtils.isEmpty(aid)) {
                            return new bX0DKu1a3bX0DKuda0u1a3();
                        } else {
                            // An E0efu19dE0efu9edu19d holding this factory and the container is
                            // handed over, and this call returns null, so it produces no Device.
                            ERbZOsu101ERbZOsu7a1u101.AAADyăAAADyݴă(new E0efu19dE0efu9edu19d(this, container));
                            return null;
                        }
                    }
                })
                .build());
    }
}
