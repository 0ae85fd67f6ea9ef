package it.cydanex.nightify.networking.tasks

/** Completes a reset: the same call as ResetPasswordTask, with Operazione=Esegui_reset. */
class ResetPasswordFinalizeTask : ResetPasswordTask()
