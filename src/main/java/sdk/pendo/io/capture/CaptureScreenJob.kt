/*
 * Captures the current screen in two stages: a coroutine started on the main dispatcher switches
 * to the IO dispatcher, marks the capture in the tracker, serializes the root views to JSON and
 * then requests a screenshot with this object as the callback. When the bitmap arrives, it is
 * saved together with the JSON and the listener is told the capture is finished. The stored JSON
 * is the only state shared between the two stages, and it is set before the screenshot is
 * requested.
 */
package sdk.pendo.io.capture

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import java.util.HashSet
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import sdk.pendo.io.callbacks.BitmapCaptureCallback
import sdk.pendo.io.focus.ScreenCaptureTracker
import sdk.pendo.io.logging.PendoLogger
import sdk.pendo.io.screenshot.ScreenshotSaver
import sdk.pendo.io.viewcapture.CaptureResultPublisher
import sdk.pendo.io.viewcapture.ViewSerializer

internal class CaptureScreenJob(private val listener: CaptureListener) : CoroutineScope, BitmapCaptureCallback {

  /**
   * A SupervisorJob, so one failed child coroutine does not cancel the scope itself.
   */
  private val job = SupervisorJob()
  private val coroutineExceptionHandler = CaptureExceptionHandler()

  /**
   * Stays null until doInBackground serializes the views; saveScreenshot passes whatever value it
   * holds at callback time.
   */
  private var screenData: JSONArray? = null


  /**
   * Starts on the main dispatcher from coroutineContext, and returns the Job so the caller can
   * track or cancel it.
   */
  fun executeTask(activity: Activity, rootViews: HashSet<View>): Job =
    launch {
      doInBackground(activity, rootViews)
    }

  private suspend fun doInBackground(activity: Activity, rootViews: HashSet<View>) {
    withContext(Dispatchers.IO) {
      try {
        ScreenCaptureTracker.markCaptured()
        // A null result becomes an empty array, so a completed serialization always leaves a
        // non-null value.
        screenData = ViewSerializer.serializeViews(rootViews, true) ?: JSONArray()
        CaptureResultPublisher.captureScreenshot(activity, this@CaptureScreenJob)
      } catch (e: Exception) {
        PendoLogger.e( e, "Screen capture background operation")
      }
    }
  }

  /**
   * Saves first and then notifies, on whichever thread invokes this callback.
   */
  override fun onBitmapCaptured(bitmap: Bitmap) {
    saveScreenshot(bitmap)
    notifyListener()
  }

  private fun saveScreenshot(bitmap: Bitmap) = ScreenshotSaver.save(screenData, bitmap)

  private fun notifyListener() = listener.onCaptureFinished()

  /**
   * Built again on each read, but every read uses the same job and handler.
   */
  override val coroutineContext: CoroutineContext
    get() = Dispatchers.Main + job + coroutineExceptionHandler

  // Logs uncaught coroutine errors on the main thread
  private inner class CaptureExceptionHandler :
    AbstractCoroutineContextElement(
      CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      // Launches a new coroutine in this same scope so the error is logged on the main thread.
      this@CaptureScreenJob.launch(Dispatchers.Main) {
        PendoLogger.e( exception)
      }
    }
  }

  internal interface CaptureListener {
    fun onCaptureFinished()
  }
}
