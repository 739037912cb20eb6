/*
 * Keeps a PendoBackCapture view attached to the current root ViewGroup and routes focus and key
 * handling through it. setFocusListener is the entry point. When the ViewTreeObserver changes, it
 * unregisters the old global focus listener, records the new root and an id taken from the root's
 * hashCode, gets or creates the back capture cached for that id, and registers a
 * FocusListenerWrapper around it. It then gives the currently focused view a key listener, or
 * gives focus to the back capture when nothing has focus. All of this work is posted through
 * GlobalScope to one dispatcher (by default Main.immediate), and the mutable fields are shared by
 * those coroutines.
 */
package sdk.pendo.io.focus

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnGlobalFocusChangeListener
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sdk.pendo.io.focuslisteners.FocusListenerWrapper
import sdk.pendo.io.keyevents.FocusRequester
import sdk.pendo.io.logging.PendoLogger
import sdk.pendo.io.views.custom.PendoBackCapture

internal class FocusHandler(private val dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate) {
    /**
     * Keyed by the root view's hashCode. Weak references let detached capture views be collected,
     * and entries are only ever added.
     */
    private val backCaptures = HashMap<Int, WeakReference<PendoBackCapture?>>()

    private var viewTreeObserver: ViewTreeObserver? = null
    private var focusChangeListener: OnGlobalFocusChangeListener? = null
    /**
     * It is -1 until setFocusListener first runs, and 0 if the root reference is already cleared
     * at that point.
     */
    private var currentCaptureId = -1
    private var viewRootRef: WeakReference<ViewGroup>? = null

    /**
     * Reads currentCaptureId and viewRootRef, so both must be set first. It returns null if the
     * root is gone, reattaches a cached capture that has lost its parent, and otherwise creates,
     * caches and attaches a new one.
     */
    private fun getOrCreateBackCapture(): PendoBackCapture? {
        val cachedCapture = backCaptures[currentCaptureId]?.get()
        val rootView = viewRootRef?.get()
        if (rootView == null) {
            return null
        } else if (cachedCapture != null) {
            if (cachedCapture.parent == null) {
                addPendoBackCaptureToViewGroup(rootView, cachedCapture)
            }
            return cachedCapture
        } else {
            val backCapture = PendoBackCapture(rootView.context)
            backCaptures[currentCaptureId] = WeakReference(backCapture)
            addPendoBackCaptureToViewGroup(rootView, backCapture)
            return backCapture
        }
    }

    /**
     * The lock covers only the launch. The actual add runs later on the dispatcher, or inline when
     * Main.immediate is already on the main thread.
     */
    @Synchronized
    private fun addPendoBackCaptureToViewGroup(viewGroup: ViewGroup, backCapture: PendoBackCapture) {
        GlobalScope.launch(dispatcher) {
            try {
                // A View can have only one parent, so the capture is first removed from any
                // previous parent before addView.
                if (backCapture.parent != viewGroup) {
                    (backCapture.parent as? ViewGroup)?.removeView(backCapture)
                    viewGroup.addView(backCapture)
                }
            } catch (e: Exception) {
                PendoLogger.w( e, "Error adding pendoBackCapture")
            }
        }
    }

    fun setFocusListener(
        viewTree: ViewTreeObserver, currentViewRef: WeakReference<ViewGroup>
    ) {
        GlobalScope.launch(dispatcher) {
            try {
                val backCapture = if (viewTreeObserver != viewTree) {
                    // The isAlive check avoids calling remove on a dead observer, which throws
                    // IllegalStateException.
                    viewTreeObserver?.takeIf { it.isAlive }?.removeOnGlobalFocusChangeListener(focusChangeListener)
                    viewTreeObserver = viewTree
                    // For example, a root whose hashCode is 12345 gives the id 12345, so returning
                    // to that root reuses its cached capture.
                    currentCaptureId = currentViewRef.get()?.hashCode() ?: 0
                    this@FocusHandler.viewRootRef = currentViewRef

                    // Make sure to create the pendoBackCapture after id and rootView
                    val returnCapture = getOrCreateBackCapture()
                    // If the root is already gone, no focus listener is registered for this
                    // observer.
                    if (returnCapture != null) {
                        focusChangeListener = FocusListenerWrapper(returnCapture)
                        viewTree.addOnGlobalFocusChangeListener(focusChangeListener)
                    }
                    returnCapture
                } else {
                    getOrCreateBackCapture()
                }

                if (backCapture != null) {
                    addKeyListenerToCurrentFocusedViewOrToPendoBackCapture(backCapture)
                }

            } catch (e: Exception) {
                PendoLogger.w( e, "Error adding Focus Listener")
            }
        }
    }


    @OptIn(DelicateCoroutinesApi::class)
    private fun addKeyListenerToCurrentFocusedViewOrToPendoBackCapture(
        backCapture: PendoBackCapture,
    ) {
        GlobalScope.launch(dispatcher) {
            // The root is read when this coroutine runs, not when setFocusListener was called.
            val focusedView: View? = viewRootRef?.get()?.findFocus()
            if (focusedView != null) {
                FocusRequester.addKeyListener(focusedView, backCapture)
            } else {
                // When nothing in the root has focus, the back capture takes focus instead.
                backCapture.requestFocus()
            }
        }
    }

}
