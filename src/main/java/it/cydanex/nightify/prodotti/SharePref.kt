/*
 * Persists a raw string and a category list in the private "sharePref" preferences file. The
 * string lives under the key data and goes through one editor created at construction. The
 * categories are serialized with Gson to a JSON array under the key category, and they are read
 * back with a TypeToken so the element type survives.
 */
package it.cydanex.nightify.prodotti

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import it.cydanex.nightify.models.Categoria

class SharePref(context: Context)
{
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("sharePref", Context.MODE_PRIVATE)
    private val editor: SharedPreferences.Editor = sharedPreferences.edit()
    private val gson = Gson()

    fun saveData(data: String) {
        editor.putString("data", data)
        editor.apply()
    }

    fun getData(): String? {
        return sharedPreferences.getString("data", null)
    }

    fun clearSharePref() {
        editor.remove("data")
        editor.apply()
    }

    fun saveCategory(categoryList: ArrayList<Categoria>) {
        val categoryListJson = gson.toJson(categoryList)
        sharedPreferences.edit().putString("category", categoryListJson).apply()
    }

    fun getCategory(): ArrayList<Categoria> {
        // When nothing is stored, getString returns null, Gson returns null for it, and the Elvis
        // operator gives an empty list.
        return gson.fromJson(sharedPreferences.getString("category", null), object : TypeToken<ArrayList<Categoria>>() {}.type) ?: ArrayList()
    }
}
