package unnamed

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The adapters' image facade, `ImageLoader.with(context).load(url).into(imageView)`: the requests
 * go to Glide, the loader that the image part's copy is joined to.
 */
object ImageLoader {
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)
}
