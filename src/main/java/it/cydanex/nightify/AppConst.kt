/*
 * Keeps one process-wide, mutable list of Articolo objects in the AppConst singleton.
 */
package it.cydanex.nightify

import it.cydanex.nightify.models.Articolo
import java.util.LinkedList

object AppConst {
    var articoli = LinkedList<Articolo>()

}
