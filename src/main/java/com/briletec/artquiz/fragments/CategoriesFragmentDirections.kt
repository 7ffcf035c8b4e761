/*
 * Builds the navigation action from the categories screen to the levels screen, carrying the
 * chosen category as a Serializable argument.
 */
package com.briletec.artquiz.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.briletec.artquiz.R
import com.briletec.artquiz.model.Category

class CategoriesFragmentDirections private constructor() {
  private data class ActionCategoriesToLevels(val category: Category) : NavDirections {
    override fun getActionId(): Int = R.id.action_categories_to_levels

    override fun getArguments(): Bundle {
      val result = Bundle()
      // This key must match the one LevelsFragmentArgs.fromBundle reads.
      result.putSerializable("category", this.category)
      return result
    }
  }

  companion object {
    fun actionCategoriesToLevels(category: Category): NavDirections = ActionCategoriesToLevels(category)
  }
}
