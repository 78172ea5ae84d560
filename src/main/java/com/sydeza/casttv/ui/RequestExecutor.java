/*
 * Runs one download request as a Flowable. The task is loaded from storage and the GET is issued
 * with the stored headers. Each response is checked and used to complete the task's metadata, then
 * handed to the dispatcher's downloader. A per-call SuccessFlag links that response step to the
 * final cleanup, so the task is unwatched only after it was watched. Retry count and delay are
 * only stored and exposed through getters.
 */
package com.sydeza.casttv.ui;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

public final class RequestExecutor {
    private final int retryCount;
    private final long delayMillis;
    private final Request request;
    private final DownloadTask2 task;
    private final Map headers;
    private final Dispatcher dispatcher;
    private final Validator validator;
    private final Storage storage;
    private final Watcher watcher;

    /**
     * Every reference argument is checked for null; retry and delay are stored without range
     * checks.
     */
    public RequestExecutor(DownloadTask2 task, Map header, int retry, long delay, Dispatcher dispatcher, Validator validator, Storage storage, Request request, Watcher watcher) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(header, "header");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(validator, "validator");
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(watcher, "watcher");
        this.task = task;
        this.headers = header;
        this.retryCount = retry;
        this.delayMillis = delay;
        this.dispatcher = dispatcher;
        this.validator = validator;
        this.storage = storage;
        this.request = request;
        this.watcher = watcher;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final long getDelayMillis() {
        return this.delayMillis;
    }

    public final Request getRequest() {
        return this.request;
    }

    public final DownloadTask2 getTask() {
        return this.task;
    }

    public final Validator getValidator() {
        return this.validator;
    }

    public final Flowable execute() {
        // Runs as soon as execute is called, not when the returned Flowable is subscribed.
        this.storage.load(this.task);
        // A new flag is made for each call, so separate executions of the same executor never
        // share success state.
        SuccessFlag flag = new SuccessFlag();
        Flowable completable = this.request.get(this.task.getUrl(), this.headers)
                .doOnNext(response -> handleResponse(this, flag, (Response) response))
                .flatMap(response -> dispatchResponse(this, (Response) response))
                .doFinally(() -> finish(flag, this));
        Intrinsics.checkNotNullExpressionValue(completable, "doFinally(...)");
        return completable;
    }

    private static final Unit handleResponse(RequestExecutor executor, SuccessFlag flag, Response response) {
        // A failed HTTP status throws, which ends the stream with an error. The flag stays false,
        // so finish skips unwatch.
        if (!response.isSuccessful()) {
            throw new IllegalStateException("Request failed!");
        }
        // An empty save name is replaced by the name taken from the response; a non-empty one is
        // kept.
        if (executor.task.getSaveName().length() == 0) {
            executor.task.setSaveName(ResponseUtils.fileName(response));
        }
        CharSequence saveName = executor.task.getCoverImage();
        // Only a non-null empty cover image is replaced with the default; null stays null.
        if (saveName != null && saveName.length() == 0) {
            executor.task.setCoverImage(DefaultValues.coverImage());
        }
        executor.watcher.watch(executor.task);
        // The flag is set only after watch returns, so finish unwatches only a task that was
        // watched. Because save comes after it, a save failure still leads to unwatch.
        flag.success = true;
        executor.storage.save(executor.task);
        return Unit.INSTANCE;
    }

    private static final DownloadPublisher dispatchResponse(RequestExecutor executor, Response it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return executor.dispatcher.dispatch(it).download(executor, it);
    }

    private static final void finish(SuccessFlag flag, RequestExecutor executor) throws IOException {
        // Runs through doFinally on completion, error or cancellation.
        if (flag.success) {
            executor.watcher.unwatch(executor.task);
        }
    }

}
