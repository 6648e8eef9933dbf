/*
 * Exercises the image-loading pieces under Robolectric, building each part directly rather than
 * through a request builder. Uris and boxed resource ids go through a ModelLoaderRegistry to load
 * data whose fetcher yields an InputStream. The fetch helper reads its result right after loadData
 * returns, so it relies on the fetcher calling back before returning. Decoders, transformations,
 * the bitmap pool, the disk cache, a view target and the encoders are then checked one at a time
 * on small PNG or GIF bytes written with ImageIO. Helpers make fresh objects on each call, so
 * tests share only the application context and its cache directory.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.util.Pools
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.gifdecoder.GifHeaderParser
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.resource.UnitTransformation
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.signature.ObjectKey
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.nio.ByteBuffer
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImageTest {

    /**
     * Robolectric's application, which every helper uses for its content resolver, assets,
     * resources and cache directory.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The registry the loaders are joined in: content/file/android.resource uris, assets, resource ids. */
    private fun registry() = ModelLoaderRegistry(Pools.SimplePool(8)).apply {
        // Two Uri-to-stream factories are appended for the same model and data classes, so
        // building for Uri draws on both of them.
        append(Uri::class.java, InputStream::class.java, SupportedSchemeUriLoader.StreamFactory(context.contentResolver))
        append(Uri::class.java, InputStream::class.java, AssetUriLoader.StreamFactory(context.assets))
        // Int::class.javaObjectType is java.lang.Integer, so resource ids passed as boxed Ints
        // match this entry; Int::class.java would be the primitive int class.
        append(Int::class.javaObjectType, InputStream::class.java, ResourceUriLoader.StreamFactory(context.resources))
    }

    /** Runs a fetcher and hands back what it delivered. */
    private fun <T> fetch(loadData: ModelLoader.LoadData<T>): T {
        // Holds either the delivered data or the exception from onLoadFailed. Because T is erased,
        // a failure is not caught at the cast below and only surfaces when the caller uses the
        // value.
        var result: Any? = null
        loadData.fetcher.loadData(Priority.NORMAL, object : DataFetcher2.DataCallback<T> {
            override fun onDataReady(data: T?) { result = data }
            override fun onLoadFailed(e: Exception) { result = e }
        })
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * The BufferedImage is never drawn on, so its pixels stay zero and only the size and format
     * matter.
     */
    private fun png(width: Int, height: Int) = encode(width, height, BufferedImage.TYPE_INT_ARGB, "png")

    private fun encode(width: Int, height: Int, type: Int, format: String): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, type), format, it) }.toByteArray()

    /**
     * createTempFile picks a unique name each time, so two calls never overwrite each other's
     * file.
     */
    private fun fileOf(bytes: ByteArray): File =
        File.createTempFile("image", ".png", context.cacheDir).apply { writeBytes(bytes) }

    @Test
    fun modelLoadersTurnFileUrisAndResourceIdsIntoStreams() {
        val bytes = byteArrayOf(1, 2, 3, 4)
        val fileUri = Uri.fromFile(fileOf(bytes))

        val uriLoader = registry().build(Uri::class.java, InputStream::class.java)
        // The !! fails the test if buildLoadData finds no loader for a file uri; the 10x10 size
        // does not change the bytes that are read.
        val loadData = uriLoader.buildLoadData(fileUri, 10, 10, Options())!!
        assertEquals(ObjectKey(fileUri), loadData.sourceKey)
        // use closes the fetched stream once it has been read to the end.
        assertArrayEquals(bytes, fetch(loadData).use { it.readBytes() })

        // A resource id goes through its android.resource:// uri to the same content-resolver fetcher.
        val rawId = context.resources.getIdentifier("abc_mmc", "raw", context.packageName)
        val resourceLoader = registry().build(Int::class.javaObjectType, InputStream::class.java)
        val resourceData = resourceLoader.buildLoadData(rawId, 10, 10, Options())!!
        // The expected key names the resource by type and entry name, not by its numeric id.
        assertEquals(
            ObjectKey(Uri.parse("android.resource://${context.packageName}/raw/abc_mmc")), resourceData.sourceKey)
        val expected = context.resources.openRawResource(rawId).use { it.readBytes() }
        assertArrayEquals(expected, fetch(resourceData).use { it.readBytes() })
    }

    @Test
    fun decodersMakeABitmapDrawableFromBytesSubsampledToTheRequest() {
        // The decoders nest by constructor: the drawable decoder wraps the ByteBuffer decoder,
        // which wraps the Downsampler and its pool.
        val decoder = BitmapDrawableDecoder(context.resources, ByteBufferBitmapDecoder(Downsampler(DefaultBitmapPool())))
        val source = ByteBuffer.wrap(png(40, 20))

        assertTrue(decoder.handles(source, Options()))
        // Worked case: the source is 40x20 and the request is 10x10. Halving once gives 20x10,
        // whose smaller side still meets 10; halving again would give 10x5, which is below the
        // request.
        val drawable = decoder.decode(source, 10, 10, Options())!!.get()

        // The default strategy (center outside) keeps both sides at least as large as asked: 1/2.
        assertEquals(20, drawable.bitmap.width)
        assertEquals(10, drawable.bitmap.height)

        // The file decoder hands the file on as it is.
        val file = fileOf(png(4, 4))
        // The 1x1 size is ignored, and assertSame checks that it is the same object, not just a
        // file with equal content.
        assertSame(file, PassthroughFileDecoder().decode(file, 1, 1, Options())!!.get())
    }

    @Test
    fun aResourceDrawablesBitmapOutlivesTheDecodedResource() {
        // Points into the framework's own package by numeric drawable id, so no app resource is
        // needed.
        val uri = Uri.parse("android.resource://android/${android.R.drawable.ic_menu_add}")
        val decoded = UriBitmapDecoder(DrawableDecoder(context), DefaultBitmapPool()).decode(uri, 10, 10, Options())!!

        // Recycling the resource must leave the bitmap intact, because the drawable that owns it
        // is still handed out by the resources.
        decoded.recycle()

        // The bitmap is the drawable's own, which the resources still hand out.
        assertFalse(decoded.get().isRecycled)
    }

    @Test
    fun transformationsGiveTheRequestedSize() {
        // A 40x20 bitmap wrapped with a pool, so a transformation can release it.
        val source = BitmapResources(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), DefaultBitmapPool())

        // Center crop from 40x20 to 10x10: the scale is 10/20 = 0.5, giving 20x10, and the middle
        // 10 columns are kept.
        val cropped = CenterCropTransformation().transform(context, source, 10, 10)
        assertEquals(10, cropped.get().width)
        assertEquals(10, cropped.get().height)

        // Already the requested size: the resource itself comes back.
        assertSame(cropped, CenterCropTransformation().transform(context, cropped, 10, 10))
        assertSame(source, IdentityTransformation.getInstance<Bitmap>().transcode(source, Options()))
    }

    @Test
    fun gifTransformationCropsTheFirstFrameThroughGlidesPool() {
        // The real Glide singleton supplies the bitmap and array pools that the GIF frame provider
        // draws on.
        val glide = Glide.get(context)
        val bytes = encode(40, 20, BufferedImage.TYPE_INT_RGB, "gif")
        val decoder = StandardGifDecoder(
            GifBitmapProvider(glide.bitmapPool, glide.arrayPool), GifHeaderParser().setData(bytes).parseHeader(), ByteBuffer.wrap(bytes))
        // The first-frame bitmap is passed in directly, at 40x20 to match the declared size, with
        // a transformation that changes nothing.
        val gif = GifDrawable(context, decoder, UnitTransformation.get(), 40, 20, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888))

        // The wrapper center-crops the first frame as in the bitmap case (40x20 to 10x10), and the
        // drawable's intrinsic height follows the new frame.
        val transformed = GifDrawableTransformation(CenterCropTransformation()).transform(context, GifDrawableResource(gif), 10, 10)

        assertEquals(10, transformed.get().firstFrame.width)
        assertEquals(10, transformed.get().intrinsicHeight)
    }

    @Test
    fun defaultBitmapPoolDoesNotReuse() {
        val pool = DefaultBitmapPool()
        val given = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)

        // put takes ownership of the bitmap; the caller must not use given afterwards, because
        // this pool recycles it.
        pool.put(given)
        val taken = pool.get(8, 8, Bitmap.Config.ARGB_8888)

        // No pooling: what is put is recycled, and every get allocates.
        assertTrue(given.isRecycled)
        assertNotSame(given, taken)
        assertEquals(8, taken.width)
    }

    @Test
    fun diskCacheStoresAndFindsAKey() {
        // build may return null, and !! fails the test if no cache could be made.
        val cache = ImageManagerDiskCache(context).build()!!
        // The url is only a cache key; nothing is downloaded.
        val key = ObjectKey("https://images.invalid/icon.png")
        val bytes = png(2, 2)

        // The writer lambda fills the file that the cache hands it and returns true to report a
        // successful write.
        cache.put(key) { file -> file.writeBytes(bytes); true }
        val found = cache.get(key)!!

        assertArrayEquals(bytes, found.readBytes())
        // Entries live in a fixed subfolder of the app cache directory.
        assertEquals(File(context.cacheDir, "image_manager_disk_cache"), found.parentFile)
    }

    @Test
    fun loadedImageIsPutIntoAnImageView() {
        // What with(context).load(url).into(imageView) runs: loader -> fetcher -> decoder -> view target.
        val uri = Uri.fromFile(fileOf(png(16, 16)))
        // The same 8x8 request is given to both the loader and the decoder, as a single request
        // would do.
        val loadData = registry().build(Uri::class.java, InputStream::class.java).buildLoadData(uri, 8, 8, Options())!!
        // Decoding happens inside use, so the stream is closed when the decode ends; 16x16 to 8x8
        // is an exact halving.
        val bitmap = fetch(loadData).use { Downsampler(DefaultBitmapPool()).decode(it, 8, 8, Options()) }!!.get()
        val imageView = ImageView(context)

        // The null second argument passes no transition.
        ViewTargetFactory().createImageViewTarget(imageView, Bitmap::class.java).onResourceReady(bitmap, null)

        assertSame(bitmap, (imageView.drawable as BitmapDrawable).bitmap)
        assertEquals(8, bitmap.width)
    }

    @Test
    fun theStreamEncoderWritesThroughThePoolsBufferAndTheRegistryFindsAnEncoderByClass() {
        // A stub buffer pool that records each size it is asked for and hands out a fresh array,
        // so the test can see which buffer the encoder requests.
        val buffers = object : KeyValueStore {
            val taken = ArrayList<Int>()
            override fun clear() {}
            override fun <T> getValue(size: Int, type: Class<T>): T = peekValue(size, type)
            override fun <T> put(value: T) {}
            override fun remove(size: Int) {}
            @Suppress("UNCHECKED_CAST")
            override fun <T> peekValue(size: Int, type: Class<T>): T { taken.add(size); return ByteArray(size) as T }
        }
        val file = File(context.cacheDir, "encoded")
        // 100000 bytes need more than one 65536-byte buffer, so the encoder has to loop. The
        // single recorded size shows it took one buffer and reused it for the whole copy.
        val bytes = ByteArray(100_000) { it.toByte() }

        assertTrue(StreamEncoder(buffers).encode(bytes.inputStream(), file, Options()))

        assertArrayEquals(bytes, file.readBytes())
        assertEquals(listOf(65536), buffers.taken)

        // Lookup is by resource class: String has no registered encoder, so it yields null.
        val registry = EncoderRegistry()
        val encoder = object : ResourceEncoder<Bitmap> {
            override fun encode(data: com.bumptech.glide.load.engine.Resource<Bitmap>, file: File, options: Options) = false
            override fun getEncodeStrategy(options: Options) = com.bumptech.glide.load.EncodeStrategy.NONE
        }
        registry.register(Bitmap::class.java, encoder)
        assertSame(encoder, registry.getEncoder(Bitmap::class.java))
        assertEquals(null, registry.getEncoder(String::class.java))
    }
}
