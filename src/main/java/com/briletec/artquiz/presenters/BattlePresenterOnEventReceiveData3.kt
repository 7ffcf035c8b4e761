/*
 * Fixes nullable QuestionGameModel as a TypeReference type argument, readable at runtime.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.battles.QuestionGameModel
import com.briletec.utils.ReflectionUtils.TypeReference

class BattlePresenterOnEventReceiveData3 : TypeReference<QuestionGameModel?>()
