/*
 * Presents a single topic, and every request is keyed by the topicId stored through setTopicId, so
 * that call must come first. getTopicDetail marks the topic read and then loads it. It renders the
 * topic and runs update helpers that each derive one piece of display state. Comments, watch,
 * delete and finish are separate server calls. Each call shows a progress or refresh indicator and
 * hides it on success and on failure, and getExportTopic downloads the topic as a .docx file.
 */
package net.pelsator.module.topic.presenter

import android.os.Environment
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.topic.VoTopic
import net.pelsator.module.topic.R
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.model.manager.TopicManager
import rx.functions.Action1
import java.io.File

class TopicDetailPresenter : BasePresenter<ITopicContract.ITopicDetailView>(),
    ITopicContract.ITopicDetailPresenter {
    /**
     * Builds the URL from the server address, topicId and export=true, and sends the stored
     * cookie. The false flag makes the target a file, not a directory, so filePath "report" is
     * saved as report.docx in the public Documents directory. Only completed and error report back
     * to the view.
     */
    override fun getExportTopic(filePath: String?) {
        view.showProgress()
        FileDownloader.getImpl()
            .create(YZNetServer.getInstance().serverAddress + "/api/v1/topic-service/topics/" + topicId+"?export=true")
            .addHeader("Cookie", YZNetServer.getInstance().cookie)
            .setPath(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath + "${File.separator}$filePath.docx",
                false
            )
            .setListener(object : FileDownloadListener() {
                // The warn, pending, progress and paused callbacks are empty, so no download
                // progress reaches the view.
                override fun warn(task: BaseDownloadTask?) {

                }

                override fun completed(task: BaseDownloadTask?) {
                    view.exportSuccess(task?.targetFilePath!!)
                    view.hideProgress()
                }

                override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    view.exportFail()
                    view.hideProgress()
                }

                override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

                }

                override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

                }
            }).start()
    }

    override fun setTopicId(topicId: String) {
        this.topicId = topicId
    }

    private val manager = TopicManager()
    /**
     * This is set only by setTopicId, and each server call below reads it with !!, so it must be
     * set before any of them.
     */
    private var topicId: String? = null
    /**
     * Supplies the current user id that updateTopicWatch looks for among the followers.
     */
    private val appBaseCache = AppBaseCache.getInstance()

    /**
     * Renders watched only when followers is non-empty and contains the current user id; a null or
     * empty list renders false.
     */
    internal fun updateTopicWatch(topic: VoTopic) {
        if (topic.followers?.isNotEmpty() == true) {
            val isWatch = topic.followers?.contains(appBaseCache.userId)!!
            view.renderTopicWatch(isWatch)
        } else {
            view.renderTopicWatch(false)
        }
    }

    internal fun updateTopicType(topic: VoTopic) {
        view.renderTopicType(topic.domain!!, topic.domainId!!)
    }

    internal fun updateTopicDelay(topic: VoTopic) {
        view.renderTopicDelay(topic.isDelay, topic.delay)
    }

    internal fun updateTopicDeadline(topic: VoTopic) {
        view.renderTopicDeadline(topic)
    }

    /**
     * priorityId indexes the topic_list_topic_priority array directly, and the one-element list
     * returns that same array. Ids 0, 1 and 2 pick the red, blue and green tag styles, so priority
     * 1 shows the second name with Topic_BlueTag. No other id leads to a renderTopicPriority call.
     */
    internal fun updateTopicPriority(topic: VoTopic) {
        val priorityId: Int = topic.priority
        val priorityRes: Array<String> = view.context().resources.getStringArray(R.array.topic_list_topic_priority)
        val priorityName = listOf<Array<String>>(priorityRes)[0][priorityId].toString()
        when (priorityId) {
            0 -> {
                view.renderTopicPriority(priorityName, R.style.Topic_RedTag, priorityId)
            }
            1 -> {
                view.renderTopicPriority(priorityName, R.style.Topic_BlueTag, priorityId)
            }
            2 -> {
                view.renderTopicPriority(priorityName, R.style.Topic_GreenTag, priorityId)
            }
        }
    }

    override fun getTopicDetail() {
        // 获取话题详情
        view.showRefresh()
        // The topic is fetched only from inside the read call's success callback, so the read mark
        // always comes first. If the read fails, the view shows a load error and nothing is
        // fetched. If the fetch fails, only the refresh indicator is hidden.
        subscribe(manager.putTopicRead(topicId!!), Action1{
            re->
            subscribe(manager.getTopicById(topicId!!), {
                topic->
                view.hideRefresh()
                view.renderDetail(topic)
                // 更新优先级
                updateTopicPriority(topic)
                // 更新延迟
                updateTopicDelay(topic)
                // 更新截止日期
                updateTopicDeadline(topic)
                // 更新类型
                updateTopicType(topic)
                //更新关注
                updateTopicWatch(topic)
            }, { e ->
                view.hideRefresh()
                e.printStackTrace()
            })
        }, {
            e->
            view.hideRefresh()
            view.showError("数据加载错误")
            e.printStackTrace()
        })
    }

    override fun getTopicComments() {
        //获取评论
        view.showRefresh()
        subscribe(manager.getTopicComment(topicId!!), { comments ->
            view.hideRefresh()
            view.renderTopicComments(comments)
        }, { e ->
            view.hideRefresh()
            e.printStackTrace()
        })
    }

    override fun putTopicWatch(isWatch: Boolean) {
        //申请关注
        view.showProgress()
        // The watch on or off message, shown through showError, appears only when the result is
        // ResultEnum.SUCCESS; any other result just hides progress.
        subscribe(manager.putTopicWatch(topicId!!, isWatch), { re ->
            view.hideProgress()
            if (re == ResultEnum.SUCCESS) {
                if (isWatch) {
                    view.showError(R.string.topic_text_watch_on_toast)
                } else {
                    view.showError(R.string.topic_text_watch_off_toast)
                }
            }
        }, { e -> view.hideProgress();e.printStackTrace() })
    }

    override fun putTopicDelete() {
        //申请删除
        view.showProgress()
        // deleteSuccess fires only for ResultEnum.SUCCESS; any other result only hides progress.
        subscribe(manager.putTopicDelete(topicId!!), { re ->
            view.hideProgress()
            if (re == ResultEnum.SUCCESS) {
                view.deleteSuccess()
            }
        }, { e -> view.hideProgress();e.printStackTrace() })
    }

    override fun putTopicFinish() {
        //申请完成
        view.showProgress()
        // The result is not inspected, so success and failure both just hide progress.
        subscribe(manager.putTopicFinish(topicId!!), { tfe ->
            view.hideProgress()
        }, { e -> view.hideProgress();e.printStackTrace() })
    }

}
