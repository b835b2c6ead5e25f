package ru.telvirix;

import com.jalmeria.Jalmeria;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.JsonNames;
import kotlinx.serialization.json.JsonNamingStrategy;

import org.apache.cordova.CallbackContext;

import ru.ixnovia.pki.Core;
import ru.ixnovia.pki.KeyStore;

/**
 * kind picks the computation run by a(). Any checked exception escapes unchecked.
 */
public final class DeferredResolver extends FunctionBase implements Function0 {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public DeferredResolver(int i, Object obj, Object obj2) {
        super(0);
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final Object a() {
        try {
            switch (this.kind) {
                case 0: {
                    CallbackContext callbackContext = (CallbackContext) this.argument;
                    Jalmeria jalmeria = (Jalmeria) this.receiver;
                    // The callback is attached before the keyStore check, so it stays attached
                    // even when a() throws.
                    jalmeria.attachCallback(callbackContext);
                    KeyStore keyStore = jalmeria.keyStore;
                    if (keyStore == null) {
                        // keyStore is set only after login, so calling this earlier fails.
                        throw new Exception("keyStore не должен быть пустым, требуется предварительно выполнить login");
                    }
                    return Core.INSTANCE.getSSLSocketFactory(keyStore, "TlsUserCert_3");
                }
                case 1: {
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    Map map = linkedHashMap;
                    JsonCodec json = (JsonCodec) this.argument;
                    boolean caseInsensitive = json.configuration.caseInsensitiveEnums;
                    SerialDescriptor serialDescriptor = (SerialDescriptor) this.receiver;
                    int lowercase;
                    // Names are lowercased only when enums are case-insensitive and the descriptor
                    // kind matches Markers.second.
                    if (caseInsensitive && Intrinsics.areEqual(serialDescriptor.e(), Markers.second)) {
                        lowercase = 1;
                    } else {
                        lowercase = 0;
                    }
                    JsonNamingStrategy strategy = Intrinsics.namingStrategyFor(serialDescriptor, json);
                    int count = serialDescriptor.f();
                    for (int i = 0; i < count; i++) {
                        Iterable annotations = (Iterable) serialDescriptor.i(i);
                        ArrayList arrayList = new ArrayList();
                        for (Object next : annotations) {
                            if (next instanceof JsonNames) {
                                arrayList.add(next);
                            }
                        }
                        String elementName = null;
                        // JsonNames is used only when exactly one such annotation is present.
                        JsonNames jsonNames = (JsonNames) (arrayList.size() == 1 ? arrayList.get(0) : null);
                        if (jsonNames != null) {
                            String[] names = jsonNames.names();
                            if (names != null) {
                                for (String name : names) {
                                    if (lowercase != 0) {
                                        // With lowercasing, an alternative name "Foo" is stored as
                                        // "foo".
                                        name = name.toLowerCase(Locale.ROOT);
                                    }
                                    Intrinsics.addName(map, serialDescriptor, name, i);
                                }
                            }
                        }
                        if (lowercase != 0) {
                            elementName = serialDescriptor.g(i).toLowerCase(Locale.ROOT);
                        } else if (strategy != null) {
                            serialDescriptor.g(i);
                            elementName = strategy.a();
                        }
                        if (elementName != null) {
                            Intrinsics.addName(map, serialDescriptor, elementName, i);
                        }
                    }
                    // An empty result becomes the shared empty instance, so callers must not
                    // modify the returned map.
                    return map.isEmpty() ? EmptyMapHolder.instance : map;
                }
                default: {
                    SerialDescriptor serialDescriptor = (SerialDescriptor) this.receiver;
                    int length = serialDescriptor.f();
                    // One strategy name per element index, 0 to f() - 1.
                    String[] strArr = new String[length];
                    for (int i3 = 0; i3 < length; i3++) {
                        serialDescriptor.g(i3);
                        strArr[i3] = ((JsonNamingStrategy) this.argument).a();
                    }
                    return strArr;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws. The throw keyword only satisfies the compiler's flow
            // analysis.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
