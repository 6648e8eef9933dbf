/*
 * Base handler tied to a JobController. It removes itself from that job on dispose, and it always
 * reports active with no target.
 */
package unnamed

public abstract class AbstractJobHolder : CancelHandler(), DisposableHandle, ActiveTargetHolder {

    /**
     * Must be assigned before dispose or toString is called, or the lateinit access throws.
     */
    public lateinit var job: JobController

    override val isActive: Boolean get() = true

    override fun dispose() {
        job.remove(this)
    }

    override val target: Response2? get() = null

    override fun toString(): String =
            "${classSimpleName(this)}@${hexAddress(this)}[job@${hexAddress(job)}]"

}
