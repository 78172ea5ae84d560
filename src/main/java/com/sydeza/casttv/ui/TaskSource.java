/*
 * Exposes a Task and lets callers add or remove a TaskCallback, registered together with an
 * Executor, that receives either a success value or an error.
 */
package com.sydeza.casttv.ui;

import java.util.concurrent.Executor;

public interface TaskSource {
  Task getTask();

  void addCallback(Executor executor, TaskCallback callback);

  void removeCallback(TaskCallback callback);

  public interface TaskCallback {
    void onSuccess(Object value);

    void onError(Throwable error);
  }
}
