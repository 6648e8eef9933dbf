package unnamed

import com.ironsource.od
import com.unity3d.mediation.LevelPlayAdInfo

// Intentionally empty
fun od?.reportAdInfo(adInfo: LevelPlayAdInfo) {
}


// Intentionally empty
fun od?.reportAdReady() {
}
