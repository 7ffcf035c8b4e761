/*
 * Reads the category argument of the levels screen from its navigation bundle.
 */
package com.briletec.artquiz.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.briletec.artquiz.model.Category

data class LevelsFragmentArgs(val category: Category) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LevelsFragmentArgs {
      // Lets the bundle resolve the Category class when it deserialises the value. A missing value
      // throws IllegalArgumentException.
      bundle.classLoader = LevelsFragmentArgs::class.java.classLoader
      val category = requireNotNull(bundle.getSerializable("category") as Category?) {
        "Argument \"category\" is missing or null"
      }
      return LevelsFragmentArgs(category)
    }
  }
}
