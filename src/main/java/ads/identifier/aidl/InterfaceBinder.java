package ads.identifier.aidl;

import android.os.Binder;
import android.os.IInterface;

/**
 * A {@link IInterface} implementation with {@link Binder}.
 */
public abstract class InterfaceBinder extends Binder implements IInterface {

}
