/*
 * Bundles a target object, a second argument and an integer action code into one Runnable, so that
 * many unrelated actions can be passed around as a single type. Each public constructor fixes the
 * code for its pair of argument types and stores both values. run() switches on that code, casts
 * the two fields back to the types that constructor took, and performs the matching action. Most
 * codes forward to a static method on the target's class. The rest do their work inline, such as
 * building a scan result intent, retrying a database operation or scrolling a list, and keep no
 * state of their own between runs.
 */
package androidx.constraintlayout.motion.widget

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.YuvImage
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.lifecycleScope
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.embedding.SplitInfo
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import barcode.ResultMetadataType
import bitmap.BitmapHolder
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.journeyapps.barcodescanner.CaptureManager
import com.maxkeppeler.sheets.calendar.CalendarSheet
import com.maxkeppeler.sheets.calendar.databinding.SheetsCalendarBinding
import com.selrevik.video.databinding.SheetsRegionBinding
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.player.CommonVideoPlayer
import com.selrevik.video.ui.sheets.RegionSheet
import com.selrevik.video.view.dialog.EpDownloadFragment
import com.selrevik.video.view.dialog.EpSelectFragment
import components.DeferredProvider
import components.EmptyProvider
import components.UpdateConfirmListener2
import database.DatabaseWriter
import database.DbOperation
import database.DbTask
import dimens.Dimensions
import events.Event
import events.EventHandler
import metadata.MetadataEntry
import metadata.MetadataSink
import perf.PerfPrefsHolder
import providers.Deferred
import providers.Provider
import scanner.BarcodeResult
import util.KeyboardUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.YearMonth

/**
 * Posted runnable that performs one of several actions; [a] selects the action,
 * [b_3] and [d] hold its two arguments.
 */
class a_2 private constructor(@JvmField val a: Int, @JvmField val b_3: Any?, @JvmField val d: Any?) : Runnable {
  /**
   * Overloads are chosen by the compile-time types of both arguments, so one target type can map
   * to several codes: a VideoRendererEventListener.EventDispatcher with a VideoSize gets 9, with a
   * String 10 and with an Exception 11. The primary constructor is private, so these constructors
   * are the only way to set a, which keeps it within 0 to 27 and keeps it matched to the stored
   * types.
   */
  constructor(target: ViewTransition, views: Array<View>) : this(0, target, views)
  constructor(target: FragmentStrictMode.Policy, violation: Violation) : this(1, target, violation)
  constructor(target: String, violation: Violation) : this(2, target, violation)
  constructor(target: ExtensionEmbeddingBackend.SplitListenerWrapper, splitInfo: List<SplitInfo>) : this(3, target, splitInfo)
  constructor(target: SidecarWindowBackend.WindowLayoutChangeCallbackWrapper, layoutInfo: WindowLayoutInfo) : this(4, target, layoutInfo)
  constructor(target: BitmapHolder, bitmap: Bitmap) : this(5, target, bitmap)
  constructor(target: JobInfoSchedulerService, params: JobParameters) : this(6, target, params)
  constructor(target: AudioRendererEventListener.EventDispatcher, value: String) : this(7, target, value)
  constructor(target: NetworkTypeObserver, listener: NetworkTypeObserver.Listener) : this(8, target, listener)
  constructor(target: VideoRendererEventListener.EventDispatcher, videoSize: VideoSize) : this(9, target, videoSize)
  constructor(target: VideoRendererEventListener.EventDispatcher, error: Exception) : this(11, target, error)
  constructor(target: VideoRendererEventListener.EventDispatcher, value: String) : this(10, target, value)
  constructor(target: SphericalGLSurfaceView, surfaceTexture: SurfaceTexture) : this(12, target, surfaceTexture)
  constructor(target: DeferredProvider, provider: Provider) : this(13, target, provider)
  constructor(target: UpdateConfirmListener2, provider: Provider) : this(14, target, provider)
  constructor(target: Map.Entry<*, *>, event: Event) : this(15, target, event)
  /**
   * This is the only constructor whose second argument may be null; in that case case 16 leaves
   * the holder unchanged.
   */
  constructor(target: PerfPrefsHolder, context: Context?) : this(16, target, context)
  constructor(target: MetadataSink, entry: MetadataEntry) : this(17, target, entry)
  constructor(target: CaptureManager.a, result: BarcodeResult) : this(18, target, result)
  constructor(target: CalendarSheet, binding: SheetsCalendarBinding) : this(19, target, binding)
  constructor(target: Context, view: View) : this(20, target, view)
  constructor(target: SearchFragment, editText: EditText) : this(21, target, editText)
  constructor(target: Context, player: CommonVideoPlayer) : this(22, target, player)
  constructor(target: CommonVideoPlayer, handler: Handler) : this(23, target, handler)
  constructor(target: RegionSheet, binding: SheetsRegionBinding) : this(24, target, binding)
  constructor(target: DatabaseWriter, operation: DbOperation) : this(25, target, operation)
  constructor(target: EpDownloadFragment, value: Boolean) : this(26, target, value)
  constructor(target: EpSelectFragment, value: Boolean) : this(27, target, value)

  /**
   * Each branch casts b_3 and d without checking them. The casts hold only because one constructor
   * always sets a and the argument types together, so a new code needs both a new constructor and
   * a new branch with the same types.
   */
  override fun run() {
    when (a) {
      // Codes 0 through 12 pass the stored pair to a static method on the target's class and add
      // no logic of their own here.
      0 -> {
        ViewTransition.a(b_3 as ViewTransition, d as Array<View>)
      }
      1 -> {
        FragmentStrictMode.a(b_3 as FragmentStrictMode.Policy, d as Violation)
      }
      2 -> {
        FragmentStrictMode.b(b_3 as String, d as Violation)
      }
      3 -> {
        ExtensionEmbeddingBackend.SplitListenerWrapper.a(b_3 as ExtensionEmbeddingBackend.SplitListenerWrapper, d as List<SplitInfo>)
      }
      4 -> {
        SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(b_3 as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper, d as WindowLayoutInfo)
      }
      // Hands the bitmap to the holder's callback on whichever thread runs this Runnable.
      5 -> (b_3 as BitmapHolder).callback.onBitmap(d as Bitmap)
      // Passing false to jobFinished tells the job scheduler that the job does not need to be
      // rescheduled.
      6 -> (b_3 as JobInfoSchedulerService).jobFinished(d as JobParameters, false)
      7 -> AudioRendererEventListener.EventDispatcher.g(b_3 as AudioRendererEventListener.EventDispatcher, d as String)
      8 -> NetworkTypeObserver.a(b_3 as NetworkTypeObserver, d as NetworkTypeObserver.Listener)
      9 -> VideoRendererEventListener.EventDispatcher.h(b_3 as VideoRendererEventListener.EventDispatcher, d as VideoSize)
      10 -> VideoRendererEventListener.EventDispatcher.b(b_3 as VideoRendererEventListener.EventDispatcher, d as String)
      11 -> VideoRendererEventListener.EventDispatcher.c(b_3 as VideoRendererEventListener.EventDispatcher, d as Exception)
      12 -> SphericalGLSurfaceView.a(b_3 as SphericalGLSurfaceView, d as SurfaceTexture)
      13 -> {
        val optional = b_3 as DeferredProvider
        val provider = d as Provider
        // A provider can be set only once. The delegate must still be the shared empty
        // placeholder, and a second call throws before any state changes.
        if (optional.delegate !== EmptyProvider.EMPTY) {
          throw IllegalStateException("provide() can be called only once.")
        }
        val handler: Deferred.Handler?
        synchronized(optional) {
          handler = optional.handler
          optional.handler = null
          optional.delegate = provider
        }
        handler!!.handle(provider)
      }
      14 -> {
        val lazySet = b_3 as UpdateConfirmListener2
        val provider = d as Provider
        synchronized(lazySet) {
          // While values is null, the provider is queued in pendingProviders. Once values exists,
          // provider.get() is called at once and its result is added. Both paths run under the
          // set's lock.
          if (lazySet.values == null) {
            lazySet.pendingProviders.add(provider)
          } else {
            lazySet.values.add(provider.get())
          }
        }
      }
      15 -> {
        // Only the entry's key is used, as the handler, and the entry's value is ignored.
        val entry = b_3 as Map.Entry<*, *>
        val event = d as Event
        (entry.key as EventHandler).handle(event)
      }
      16 -> {
        val holder = b_3 as PerfPrefsHolder
        val context = d as Context?
        if (holder.sharedPreferences == null && context != null) {
          holder.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
        }
      }
      17 -> {
        val sink = b_3 as MetadataSink
        val entry = d as MetadataEntry
        sink.dispatch(entry.payload, entry.state)
      }
      18 -> {
        val callback = b_3 as CaptureManager.a
        val barcodeResult = d as BarcodeResult
        val manager = callback.`this$0`
        var imagePath: String? = null
        // The frame is stored as an image only when manager.d is true; otherwise imagePath stays
        // null and no image extra is added.
        if (manager.d) {
          val sourceData = barcodeResult.sourceData
          val rawImage = sourceData.image
          val rect = Rect(0, 0, rawImage.width, rawImage.height)
          val yuvImage = YuvImage(rawImage.data as ByteArray, sourceData.format, rawImage.width, rawImage.height, null)
          val stream = ByteArrayOutputStream()
          // The raw YUV frame is first encoded to JPEG at quality 90, because BitmapFactory
          // decodes compressed images, not raw YUV bytes.
          yuvImage.compressToJpeg(rect, 90, stream)
          val bytes = stream.toByteArray()
          val options = BitmapFactory.Options()
          // An inSampleSize of 2 halves each dimension, so a 1280x720 frame decodes to a 640x360
          // bitmap with a quarter of the pixels.
          options.inSampleSize = 2
          var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
          // A new rotated bitmap is created only when the rotation is non-zero; for example, a
          // rotation of 90 turns a 640x360 bitmap into a 360x640 one.
          if (sourceData.rotation != 0) {
            val matrix = Matrix()
            matrix.postRotate(sourceData.rotation.toFloat())
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
          }
          try {
            // The temp file is created in manager.a's cache directory under a unique generated
            // name and written at JPEG quality 100. On IOException only a warning is logged, and
            // the result is sent without an image path.
            val file = File.createTempFile("barcodeimage", ".jpg", manager.a.cacheDir)
            val outputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.close()
            imagePath = file.absolutePath
          } catch (e: IOException) {
            Log.w("a", "Unable to create temporary file and store bitmap! $e")
          }
        }
        // The intent always carries the decoded text and format as strings; raw bytes are added
        // only when they are present and non-empty.
        val intent = Intent("com.google.zxing.client.android.SCAN")
        intent.addFlags(524288)
        val result = barcodeResult.result
        intent.putExtra("SCAN_RESULT", result.text)
        intent.putExtra("SCAN_RESULT_FORMAT", result.format.toString())
        val rawBytes = result.rawBytes
        if (rawBytes != null && rawBytes.isNotEmpty()) {
          intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
        }
        val metadata = result.metadata
        // Each metadata extra is added only when its key has a value. Byte segments are numbered
        // from 0 in iteration order, so two segments become SCAN_RESULT_BYTE_SEGMENTS_0 and
        // SCAN_RESULT_BYTE_SEGMENTS_1.
        if (metadata != null) {
          val extension = ResultMetadataType.UPC_EAN_EXTENSION
          if (metadata.containsKey(extension)) {
            intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata[extension]!!.toString())
          }
          val orientation = metadata[ResultMetadataType.ORIENTATION] as Number?
          if (orientation != null) {
            intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
          }
          val errorCorrectionLevel = metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
          if (errorCorrectionLevel != null) {
            intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel)
          }
          val segments = metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray>?
          if (segments != null) {
            var segmentIndex = 0
            for (segment in segments) {
              intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + segmentIndex, segment)
              segmentIndex++
            }
          }
        }
        if (imagePath != null) {
          intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
        }
        // The result intent is attached before manager.a() is called.
        manager.a.setResult(-1, intent)
        manager.a()
      }
      19 -> {
        val sheet = b_3 as CalendarSheet
        val binding = d as SheetsCalendarBinding
        // Row height is recalculated and the adapter refreshed only in MONTH mode; in other modes
        // the adapter is left as it is.
        if (sheet.m0 == com.maxkeppeler.sheets.calendar.a_2.MONTH) {
          // Six rows share the height left after the 32 reserved units
          val rowHeight = ((binding.g.measuredHeight - Dimensions.toPx(32)) / 6).toInt()
          val adapter = sheet.monthAdapter
          // With a measured height of 1000 px and Dimensions.toPx(32) returning 96, rowHeight is
          // (1000 - 96) / 6 = 150 px, and toInt() drops any fraction.
          adapter.d = rowHeight
          adapter.notifyDataSetChanged()
        }
        // This scroll runs in every mode. It targets the position equal to the current month's
        // number, 1 to 12, offset by half of binding.g's height.
        sheet.monthLayoutManger.scrollToPositionWithOffset(YearMonth.now().monthValue, binding.g.height / 2)
      }
      20 -> KeyboardUtils.showSoftInput(b_3 as Context, d as View)
      21 -> {
        val fragment = b_3 as SearchFragment
        val editText = d as EditText
        // launchWhenCreated runs requestFocus in the fragment's lifecycleScope only once the
        // lifecycle is at least CREATED, so the call is dropped if that scope is cancelled first.
        fragment.lifecycleScope.launchWhenCreated {
          editText.requestFocus()
        }
      }
      22 -> CommonVideoPlayer.onContextReady(b_3 as Context, d as CommonVideoPlayer)
      23 -> CommonVideoPlayer.initGestureDetector(b_3 as CommonVideoPlayer, d as Handler)
      24 -> {
        val sheet = b_3 as RegionSheet
        val binding = d as SheetsRegionBinding
        // The position stays 0 unless a region is selected, a continent is selected and that
        // continent has a region list. In that case the region's index in that list is used.
        var position = 0
        val selectedRegion = sheet.countryAdapter.selectedRegion
        if (selectedRegion != null) {
          val continent = sheet.continentAdapter.selectedContinent
          if (continent != null) {
            val regions = continent.regions
            if (regions != null) {
              position = regions.indexOf(selectedRegion)
            }
          }
        }
        // An offset of half the list's height places the target item about halfway down the
        // visible list instead of at its top.
        sheet.countryLayoutManger.scrollToPositionWithOffset(position, binding.countryList.height / 2)
      }
      25 -> {
        val writer = b_3 as DatabaseWriter
        val operation: DbTask = d as DbOperation
        // Up to five attempts; the listener hears of success or of final failure
        var attempt = 0
        var nextAttempt = 0
        while (true) {
          nextAttempt = attempt + 1
          // A thrown exception and a false return both count as failed attempts. After the fifth
          // failure, attempt is 5, so the next pass sets nextAttempt to 6 and breaks. A success on
          // attempt k breaks with nextAttempt at k + 1, which is at most 5.
          if (attempt >= 5) {
            break
          }
          val succeeded = try {
            operation.execute(writer.database)
          } catch (e: Exception) {
            // The exception's cause is logged when it has one, otherwise the exception itself. The
            // logged retry number is nextAttempt, from 1 to 5.
            val cause = e.cause ?: e
            com.tencent.mars.xlog.Log.printErrStackTrace("IMMsgDbCache", cause, "$operation operation err retry : $nextAttempt")
            attempt = nextAttempt
            continue
          }
          if (succeeded) {
            writer.listener.onSuccess(operation)
            break
          }
          com.tencent.mars.xlog.Log.e("IMMsgDbCache", "$operation operation failed retry : $nextAttempt")
          attempt = nextAttempt
        }
        // onFailure is called only when nextAttempt has reached 6, that is, after all five
        // attempts failed. A success has already called onSuccess instead.
        if (nextAttempt > 5) {
          writer.listener.onFailure(operation)
        }
      }
      26 -> {
        val fragment = b_3 as EpDownloadFragment
        val reversed = d as Boolean
        // The list jumps to the top only when the reversed flag actually changes; the new flag is
        // stored afterwards, so the comparison sees the old value.
        if (fragment.listReversed != reversed) {
          fragment.binding.recyclerView.scrollToPosition(0)
        }
        fragment.listReversed = reversed
      }
      else -> {
        // Because a is always one of the constructor codes, only code 27 reaches this branch. It
        // applies the same scroll-and-store logic as code 26 to an EpSelectFragment.
        val fragment = b_3 as EpSelectFragment
        val reversed = d as Boolean
        if (fragment.listReversed != reversed) {
          fragment.binding.recyclerView.scrollToPosition(0)
        }
        fragment.listReversed = reversed
      }
    }
  }
}
