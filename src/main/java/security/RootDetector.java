package security;

import android.content.Context;

import com.scottyab.rootbeer.RootBeer;

/** The root check LoadingActivity runs before anything else: rootbeer-lib's. */
public class RootDetector extends RootBeer {

    public RootDetector(Context context) {
        super(context);
    }
}
