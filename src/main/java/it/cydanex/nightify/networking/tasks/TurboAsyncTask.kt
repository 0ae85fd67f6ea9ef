package it.cydanex.nightify.networking.tasks

import android.os.AsyncTask

/** Base of the app's network tasks: an AsyncTask whose doInBackground/onPostExecute they override. */
abstract class TurboAsyncTask<P, A, R> : AsyncTask<P, A, R>()
