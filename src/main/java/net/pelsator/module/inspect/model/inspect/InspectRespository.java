/*
 * Gives the inspection screens one entry point for remote calls. Each public method forwards its
 * arguments, in the same order, to a single InspectRemoteDataSource and returns that source's rx
 * Observable unchanged. No caching, threading or mapping is added here, so subscribers see exactly
 * the remote source's emissions and errors. The class implements InspectDataSoure, which declares
 * no methods, so callers that need these methods must hold an InspectRespository rather than the
 * interface type.
 */
package net.pelsator.module.inspect.model.inspect;

import java.util.List;

import net.pelsator.module.baseService.entity.file.FileInfo;
import net.pelsator.module.baseService.entity.link.VoLink;
import net.pelsator.module.baseService.entity.statshow.VoStatistic;
import net.pelsator.module.inspect.contract.IInspectContract;
import net.pelsator.module.inspect.model.entity.InspectCreateResultEnum;
import net.pelsator.module.inspect.model.entity.InspectResultEnum;
import net.pelsator.module.inspect.model.entity.NetInspect;
import net.pelsator.module.inspect.model.entity.NetInspectCount;
import net.pelsator.module.inspect.model.inspect.remote.InspectRemoteDataSource;

import rx.Observable;

/**
 * 质量监察 数据仓库
 */

public class InspectRespository implements InspectDataSoure {
    /**
     * Created along with the repository and shared by every method, so two repositories use
     * separate remote sources.
     */
    private InspectRemoteDataSource inspectRemoteDataSource=new InspectRemoteDataSource();


    /**
     * Takes the same three arguments as getInspectsCountByType, so a list and its count can be
     * requested with one set of filters.
     */
    public Observable<List<NetInspect>> getInspectsByType(String projectId,
                                                          String type, String queryValue){
        return inspectRemoteDataSource.getInspectsByType(projectId,type,queryValue);
    }


    /**
     * Works like getInspectsByType, with an extra queryFlag passed through as the fourth argument.
     */
    public Observable<List<NetInspect>> getAccurateInspect(String projectId,
                                                           String type, String queryValue,
                                                           String queryFlag){
        return inspectRemoteDataSource.getAccurateInspect(projectId,type,queryValue,
                queryFlag);
    }

    /**
     * Fetches one inspection by id and is typed as a single NetInspect rather than a list.
     */
    public Observable<NetInspect> getInspect(String inspectId){
        return inspectRemoteDataSource.getInspect(inspectId);
    }

    /**
     * Returns the remote source's String result for the given file id.
     */
    public Observable<String> getInspectFile(String fileId){
        return  inspectRemoteDataSource.getInspectFile(fileId);
    }

    public Observable<NetInspectCount> getInspectsCountByType(String projectId, String type,
                                                              String queryValue){
        return  inspectRemoteDataSource.getInspectsCountByType(projectId,type,queryValue);
    }

    /**
     * Forwards all fifteen arguments in order. createInspect and updateInspect share the same
     * parameter list, except that the first is a project id here and an inspection id there.
     */
    public Observable<InspectCreateResultEnum> createInspect(String projectId, String category,int priority,
                                                             String content,
                                                             String responseUser,String reviewer,
                                                             String specialPerson,
                                                             String specialPersonId,
                                                             String specialPersonEmail,
                                                             String location, List<String> imageIds,
                                                             List<String> arFileIds,
                                                             boolean needOptimize,
                                                             List<VoLink> donwloadLinks,
                                                             FileInfo fileinfo) {
        return inspectRemoteDataSource.createInspect(projectId, category, priority, content,
                responseUser, reviewer, specialPerson,specialPersonId,specialPersonEmail,
                location, imageIds, arFileIds,needOptimize,donwloadLinks,fileinfo);
    }

    /**
     * Takes the target inspection's id in place of the project id; the other fourteen arguments
     * match createInspect position for position.
     */
    public Observable<InspectCreateResultEnum> updateInspect(String inspectId, String category,int priority,
                                                             String content,
                                                             String responseUser,String reviewer,
                                                             String specialPerson,
                                                             String specialPersonId,
                                                             String specialPersonEmail,
                                                             String location, List<String> imageIds,
                                                             List<String> arFileIds,
                                                             boolean needOptimize,
                                                             List<VoLink> donwloadLinks,
                                                             FileInfo fileinfo) {
        return inspectRemoteDataSource.updateInspect(inspectId, category, priority, content,
                responseUser, reviewer, specialPerson,specialPersonId,
                specialPersonEmail,location, imageIds,
                arFileIds,needOptimize,donwloadLinks,fileinfo);
    }


    /**
     * Reports its result as an InspectResultEnum, unlike create and update, which use
     * InspectCreateResultEnum.
     */
    public Observable<InspectResultEnum> deleteInspectDraft(String inspectId) {
        return inspectRemoteDataSource.deleteInspectDraft(inspectId);
    }

    /**
     * Passes eleven arguments in order. Measure images, files and links arrive as single Strings
     * while participants is a list, and topicCode is a FileInfo, the same type that create and
     * update take as fileinfo.
     */
    public Observable<IInspectContract.IInspectHandleView.HandleEnum> handleInspect(String inspectId, String status,
                                                                                    String measure,
                                                                                    String measureImages,
                                                                                    String measureFiles,
                                                                                    String measureLinks,
                                                                                    String printViewpoint,
                                                                                    List<String> participants,
                                                                                    int priority,
                                                                                    FileInfo topicCode,
                                                                                    String fileId) {

        return inspectRemoteDataSource.handleInspect(inspectId,status,measure,measureImages,measureFiles,
                measureLinks,
                printViewpoint,participants,priority,topicCode,fileId);
    }

    /**
     * The outcome type is CloseInspectEnum, nested in the contract's presenter interface, so
     * callers branch on that enum.
     */
    public Observable<IInspectContract.IInspectPresenter.CloseInspectEnum> closeInspect(String inspectId, String reason) {
        return inspectRemoteDataSource.closeInspect(inspectId,reason);
    }

    /**
     * Takes only the project id and returns the remote source's VoStatistic.
     */
    public Observable<VoStatistic> getProjectTopicStatisticsByCategory(String projectId) {
        return inspectRemoteDataSource.getProjectTopicStatisticsByCategory(projectId);
    }


}
