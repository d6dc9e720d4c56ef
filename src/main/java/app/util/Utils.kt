/*
 * Groups stateless helpers with no shared fields: list builders, helpers over Kotlin compiler
 * descriptors, rounding and distance math, tracing and close-with-suppression helpers, and a
 * character-class scorer. The scorer, findWordBreak, walks text from an offset, adds a cost per
 * character to six float slots, and has fillPenalties round them up and mark which slots tie at
 * the minimum. Its answer is a slot index from 0 to 5. The only calls between helpers are joinPath
 * to escapeName, collectDescriptors and isEmptyFor to collectInto, closeWithException to
 * addSuppressedSafely, and the recursion in findParentClassInfo.
 */
package app.util

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.provider.MediaStore
import java.io.Closeable
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.math.ceil
import org.jetbrains.kotlin.builtins.CompanionObjectMapping
import org.jetbrains.kotlin.builtins.KotlinBuiltIns
import org.jetbrains.kotlin.descriptors.CallableDescriptor
import org.jetbrains.kotlin.descriptors.ClassDescriptor
import org.jetbrains.kotlin.descriptors.PackageFragmentDescriptor
import org.jetbrains.kotlin.descriptors.PackageFragmentProvider
import org.jetbrains.kotlin.descriptors.PackageFragmentProviderOptimized
import org.jetbrains.kotlin.descriptors.ValueParameterDescriptor
import org.jetbrains.kotlin.descriptors.impl.ValueParameterDescriptorImpl
import org.jetbrains.kotlin.descriptors.runtime.structure.ReflectJavaAnnotation
import org.jetbrains.kotlin.descriptors.runtime.structure.classId as reflectClassId
import org.jetbrains.kotlin.load.java.descriptors.ValueParameterData
import org.jetbrains.kotlin.load.java.lazy.descriptors.LazyJavaStaticClassScope
import org.jetbrains.kotlin.load.java.typeEnhancement.JavaTypeQualifiers
import org.jetbrains.kotlin.load.java.typeEnhancement.MutabilityQualifier
import org.jetbrains.kotlin.load.java.typeEnhancement.NullabilityQualifier
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.name.Name
import org.jetbrains.kotlin.renderer.KeywordStringsGenerated
import org.jetbrains.kotlin.resolve.DescriptorUtils
import org.jetbrains.kotlin.resolve.descriptorUtil.classId

object Utils {
  fun <T> asListOrEmpty(vararg items: T): List<T> = if (items.isEmpty()) emptyList() else items.asList()

  fun <T : Any> singletonListOrEmpty(value: T?): List<T> = if (value != null) listOf(value) else emptyList()

  fun <T> listOfNonNull(vararg items: T?): List<T> {
    val result = java.util.ArrayList<T>()
    for (item in items) {
      if (item != null) result.add(item)
    }
    return result
  }

  /**
   * Returns options unchanged when start is at or past the end of the text. Otherwise it
   * accumulates the six slot costs and returns as soon as one slot clearly wins, or decides at the
   * end of the text. options must lie in 0..5 because it indexes the cost array.
   */
  fun findWordBreak(text: CharSequence, start: Int, options: Int): Int {
    if (start >= text.length) return options

    // The current slot starts at 0 and every other slot starts at least one unit higher. Switching
    // away from options therefore always costs extra.
    val penalties = if (options == 0) {
      floatArrayOf(0f, 1f, 1f, 1f, 1f, 1.25f)
    } else {
      floatArrayOf(1f, 2f, 2f, 2f, 2f, 2.25f)
    }
    if (options != 0) {
      penalties[options] = 0f
    }

    var step = 0
    while (true) {
      val i = start + step
      // At the end of the text, slot 0 wins any tie. Otherwise a slot among 5, 4, 2 and 3 wins, in
      // that order, only if it is the sole minimum. Every other outcome gives 1.
      if (i == text.length) {
        val flags = ByteArray(6)
        val costs = IntArray(6)
        val minPenalty = fillPenalties(penalties, costs, Int.MAX_VALUE, flags)
        val count = flags.sum()
        if (costs[0] == minPenalty) return 0
        if (count == 1 && flags[5] > 0) return 5
        if (count == 1 && flags[4] > 0) return 4
        if (count == 1 && flags[2] > 0) return 2
        if (count == 1 && flags[3] > 0) return 3
        return 1
      }

      val ch = text[i]
      step++
      penalties[0] = if (ch.isDigit()) penalties[0] + 0.5f else if (ch.isLatinSupplement()) ceil(penalties[0]) + 2f else ceil(penalties[0]) + 1f
      penalties[1] += if (ch == ' ' || ch.isDigit() || ch in 'A'..'Z') 0.6666667f else if (ch.isLatinSupplement()) 2.6666667f else 1.3333334f
      penalties[2] += if (ch == ' ' || ch.isDigit() || ch in 'a'..'z') 0.6666667f else if (ch.isLatinSupplement()) 2.6666667f else 1.3333334f
      // The slot 3 set holds only uppercase, digits, space and the three break characters.
      penalties[3] += if (ch.isAlphanumericOrSpace()) 0.6666667f else if (ch.isLatinSupplement()) 4.3333335f else 3.3333333f
      penalties[4] += if (ch in ' '..'^') 0.75f else if (ch.isLatinSupplement()) 4.25f else 3.25f
      penalties[5] += 1f
      // No early decision is made until at least four characters have been costed.
      if (step < 4) continue

      val costs = IntArray(6)
      val flags = ByteArray(6)
      fillPenalties(penalties, costs, Int.MAX_VALUE, flags)
      val count = flags.sum()
      if (costs[0] < costs[5] && costs[0] < costs[1] && costs[0] < costs[2] && costs[0] < costs[3] && costs[0] < costs[4]) {
        return 0
      }
      // When slot 5 is strictly cheaper than slot 0, the else branch returns 5. When no slot from
      // 1 to 4 shares the minimum, 5 is returned as well.
      if (costs[5] >= costs[0]) {
        val midSum = flags[1] + flags[2] + flags[3] + flags[4]
        if (midSum == 0) {
          return 5
        }
        if (count == 1 && flags[4] > 0) return 4
        if (count == 1 && flags[2] > 0) return 2
        if (count == 1 && flags[3] > 0) return 3
        // Slot 1 needs a margin of more than one unit over slots 0, 5, 4 and 2. If it is more
        // expensive than slot 3, the loop simply continues.
        if (costs[1] + 1 < costs[0] &&
          costs[1] + 1 < costs[5] &&
          costs[1] + 1 < costs[4] &&
          costs[1] + 1 < costs[2]
        ) {
          when {
            costs[1] < costs[3] -> return 1
            costs[1] == costs[3] -> {
              // On a tie with slot 3, the scan looks ahead from one past the next character. A
              // break character gives 3, and the first character outside the slot 3 set ends the
              // scan with 1.
              for (j in start + step + 1 until text.length) {
                val cj = text[j]
                if (cj.isBreakChar()) {
                  return 3
                }
                if (!cj.isAlphanumericOrSpace()) break
              }
              return 1
            }
          }
        }
      } else {
        return 5
      }
    }
  }

  /**
   * letters may be at most one longer than digits, otherwise the call throws. For example, "abc"
   * with "12" gives "a1b2c".
   */
  fun interleave(letters: String, digits: String): String {
    val diff = letters.length - digits.length
    require(diff in 0..1) { "Invalid input received" }
    val sb = StringBuilder(letters.length + digits.length)
    for (i in letters.indices) {
      sb.append(letters[i])
      if (digits.length > i) {
        sb.append(digits[i])
      }
    }
    return sb.toString()
  }

  fun <T> toMutableListOrEmpty(vararg items: T): MutableList<T> = if (items.isEmpty()) mutableListOf() else items.toMutableList()

  /**
   * A single element is copied into a new list, while longer lists are returned as the same
   * instance.
   */
  fun <T> toCompactList(list: List<T>): List<T> = when (list.size) {
    0 -> emptyList()
    1 -> listOf(list[0])
    else -> list
  }

  fun collectDescriptors(
    provider: PackageFragmentProvider,
    classId: FqName
  ): List<PackageFragmentDescriptor> {
    val out = java.util.ArrayList<PackageFragmentDescriptor>()
    collectInto(provider, classId, out)
    return out
  }

  /**
   * Non-special names are wrapped in backticks when they are keywords or contain anything besides
   * letters, digits and '_'. For example, "fun" becomes "`fun`". Special names are never wrapped.
   */
  fun escapeName(name: Name): String {
    val needsEscape = !name.isSpecial && run {
      val text = name.asString()
      text in KeywordStringsGenerated.KEYWORDS || text.any { !it.isLetterOrDigit() && it != '_' }
    }
    return if (needsEscape) "`" + name.asString() + "`" else name.asString()
  }

  /**
   * For example, segments a and in join as "a.`in`".
   */
  fun joinPath(segments: List<Name>): String {
    val sb = StringBuilder()
    for (segment in segments) {
      if (sb.isNotEmpty()) {
        sb.append(".")
      }
      sb.append(escapeName(segment))
    }
    return sb.toString()
  }

  /**
   * -Float.MAX_VALUE works as a marker: it passes through unchanged, and it is also returned for
   * any mode outside 0..2.
   */
  fun applyScale(
    scaleMode: Int,
    scaleValue: Float,
    textSize: Int,
    totalSize: Int
  ): Float = when {
    scaleValue == -Float.MAX_VALUE -> -Float.MAX_VALUE
    scaleMode == 0 -> scaleValue * totalSize
    scaleMode == 1 -> scaleValue * textSize
    scaleMode == 2 -> scaleValue
    else -> -Float.MAX_VALUE
  }

  /**
   * Adds ±0.5 and then truncates toward zero, so 2.5 gives 3, -2.5 gives -3 and -2.4 gives -2.
   */
  fun roundHalfAway(value: Float): Int {
    val adjusted = value + (if (value < 0f) -0.5f else 0.5f)
    return adjusted.toInt()
  }

  /**
   * Math.round rounds halves toward positive infinity, so -2.5 gives -2, unlike roundHalfAway.
   */
  fun roundSafely(value: Float): Int = when {
    value.isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
    else -> Math.round(value)
  }

  /**
   * In the first mode, a non-null secondaryN wins over the first of primaryA or primaryB found.
   * The pair match primaryA with secondaryN equal to primaryB yields null. In the second mode,
   * secondaryN joins the set, and single() throws unless exactly one distinct element remains.
   */
  fun <T> pickFromSet(
    candidates: Set<T?>,
    primaryA: T,
    primaryB: T,
    secondaryN: T?,
    skipPrimaryPairCheck: Boolean
  ): T? {
    if (skipPrimaryPairCheck) {
      val match = when {
        candidates.contains(primaryA) -> primaryA
        candidates.contains(primaryB) -> primaryB
        else -> null
      }
      return if (match == primaryA && secondaryN == primaryB) null else secondaryN ?: match
    }

    val searchSet = if (secondaryN != null) {
      (candidates + secondaryN).toList()
    } else {
      candidates
    }
    return searchSet.single()
  }

  /**
   * The running Int wraps on overflow instead of throwing.
   */
  fun sumOf(counts: IntArray): Int {
    var result = 0
    for (count in counts) {
      result += count
    }
    return result
  }

  fun throwCountOverflow(): Nothing {
    throw ArithmeticException("Count overflow has happened.")
  }

  fun throwIndexOverflow(): Nothing {
    throw ArithmeticException("Index overflow has happened.")
  }

  /**
   * Hex digits are left-padded to four, so 'A' is shown as 0x0041.
   */
  fun throwIllegalCharacter(char: Char): Nothing {
    val hex = Integer.toHexString(char.code)
    val padded = "0000".substring(0, 4 - hex.length) + hex
    throw IllegalArgumentException("Illegal character: $char (0x$padded)")
  }

  fun <A, B> pairOf(first: A, second: B): Pair<A, B> = Pair(first, second)

  fun formatPair(first: String?, second: String?): String {
    val left = first ?: ""
    val right = second ?: ""
    return String.format("[%s][%s]", left, right)
  }

  fun stackTraceToString(error: Throwable) {
    try {
      val sw = StringWriter()
      val pw = PrintWriter(sw)
      error.printStackTrace(pw)
      // The rendered trace is not used further.
      sw.toString()
    } catch (e: Throwable) {
    }
  }

  /**
   * The identity check is needed because Throwable.addSuppressed throws when asked to suppress the
   * throwable itself.
   */
  fun addSuppressedSafely(error: Throwable, suppressed: Throwable) {
    if (error !== suppressed) {
      error.addSuppressed(suppressed)
    }
  }

  /**
   * Trace exists from API 18 on. Each beginTrace needs a matching endTrace on the same thread.
   */
  fun beginTrace(name: String) {
    if (Build.VERSION.SDK_INT >= 18) Trace.beginSection(name)
  }

  /**
   * Without an error, a failure from close propagates. With an error, the close failure is
   * attached to it as suppressed and nothing is thrown here.
   */
  fun closeWithException(
    closeable: Closeable?,
    error: Throwable?
  ) {
    if (closeable == null) return
    if (error == null) {
      closeable.close()
    } else {
      try {
        closeable.close()
      } catch (e: Throwable) {
        addSuppressedSafely(error, e)
      }
    }
  }

  fun collectInto(
    provider: PackageFragmentProvider,
    classId: FqName,
    collector: MutableCollection<PackageFragmentDescriptor>
  ) {
    if (provider is PackageFragmentProviderOptimized) {
      provider.collectPackageFragments(classId, collector)
    } else {
      collector.addAll(provider.getPackageFragments(classId))
    }
  }

  /**
   * zip stops at the shorter collection. Type and default-value flag come from the old data, and
   * everything else from the new descriptor. The vararg element type is derived from the old type
   * only when the new parameter is vararg.
   */
  fun createValueParameters(
    oldValueParameters: Collection<ValueParameterData>,
    newValueParameterTypes: Collection<ValueParameterDescriptor>,
    newOwner: CallableDescriptor
  ): List<ValueParameterDescriptor> = oldValueParameters
    .zip(newValueParameterTypes)
    .map { (old, new) ->
      ValueParameterDescriptorImpl(
        newOwner,
        null,
        new.index,
        new.annotations,
        new.name,
        old.type,
        old.hasDefaultValue,
        new.isCrossinline,
        new.isNoinline,
        if (new.varargElementType == null) null
        else DescriptorUtils.getContainingModule(newOwner).builtIns.getArrayElementType(old.type),
        new.source
      )
    }

  /**
   * The third flag is true only for NOT_NULL nullability when typeAtLeastWarning is set.
   */
  fun createTypeQualifier(
    nullability: NullabilityQualifier,
    origin: MutabilityQualifier,
    isForWarningOnly: Boolean,
    typeAtLeastWarning: Boolean
  ): JavaTypeQualifiers {
    val isNotNullAndQualifierPresent = typeAtLeastWarning && nullability == NullabilityQualifier.NOT_NULL

    return JavaTypeQualifiers(
      nullability,
      origin,
      isNotNullAndQualifierPresent,
      isForWarningOnly
    )
  }

  fun distance(ax: Float, ay: Float, bx: Float, by: Float): Float {
    val dx = ax - bx
    val dy = ay - by
    return Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
  }

  /**
   * The squares are summed in Int before conversion, so results hold only while dx²+dy² fits in an
   * Int. That is the case when each difference is at most 32767.
   */
  fun distanceInt(ax: Int, ay: Int, bx: Int, by: Int): Float {
    val dx = ax - bx
    val dy = ay - by
    return Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
  }

  fun endTrace() {
    if (Build.VERSION.SDK_INT >= 18) Trace.endSection()
  }

  fun findAnnotation(
    target: Array<Annotation>,
    classId: FqName
  ): ReflectJavaAnnotation? {
    for (ann in target) {
      val fqName = ann.annotationClass.java.reflectClassId.asSingleFqName()

      if (fqName == classId) return ReflectJavaAnnotation(ann)
    }
    return null
  }

  /**
   * Rounds each cost up and returns the smallest, starting from currentMin. Hits are cleared on
   * every new minimum, so only slots tying the final minimum stay marked. For example, {1.5, 2,
   * 1.2, 3, 3, 3} gives {2, 2, 2, 3, 3, 3}, returns 2 and marks slots 0, 1 and 2.
   */
  fun fillPenalties(
    penalties: FloatArray,
    output: IntArray,
    currentMin: Int,
    countHits: ByteArray
  ): Int {
    countHits.fill(0)
    var min = currentMin
    for (index in 0 until 6) {
      output[index] = ceil(penalties[index]).toInt()
      if (min > output[index]) {
        countHits.fill(0)
        min = output[index]
      }
      if (min == output[index]) {
        countHits[index]++
      }
    }
    return min
  }

  fun wrapAnnotations(source: Array<Annotation>): List<ReflectJavaAnnotation> = source.map { ReflectJavaAnnotation(it) }

  /**
   * For an empty collection this is 0..-1, an empty range, and lastIndexOf gives -1.
   */
  fun <T> Collection<T>.indicesOf(): IntRange = 0..size - 1

  fun <T> lastIndexOf(list: List<T>): Int = list.size - 1

  /**
   * Supertypes equal to Any are skipped. The first class or enum supertype ends the search: its
   * static scope is returned when it has the expected type, otherwise the search recurses into it.
   * Interfaces are passed over.
   */
  fun findParentClassInfo(descriptor: ClassDescriptor): LazyJavaStaticClassScope? {
    for (supertype in descriptor.defaultType.constructor.supertypes) {
      if (KotlinBuiltIns.isAnyOrNullableAny(supertype)) continue
      val superclass = supertype.constructor.declarationDescriptor

      if (DescriptorUtils.isClassOrEnumClass(superclass)) {
        superclass as ClassDescriptor
        return superclass.staticScope as? LazyJavaStaticClassScope
          ?: findParentClassInfo(superclass)
      }
    }
    return null
  }

  /**
   * Providers without the optimized check are answered by collecting every fragment.
   */
  fun isEmptyFor(
    provider: PackageFragmentProvider,
    classId: FqName
  ): Boolean = when (provider) {
    is PackageFragmentProviderOptimized -> provider.isEmpty(classId)
    else -> collectDescriptors(provider, classId).isEmpty()
  }

  fun isSpecialClass(
    mapping: CompanionObjectMapping,
    descriptor: ClassDescriptor
  ): Boolean = if (DescriptorUtils.isCompanionObject(descriptor)) {
    descriptor.classId?.outerClassId in CompanionObjectMapping.allClassesWithIntrinsicCompanions()
  } else {
    false
  }

  fun isMediaUri(uri: Uri?): Boolean = uri != null && uri.scheme == ContentResolver.SCHEME_CONTENT && uri.authority == MediaStore.AUTHORITY

  fun Char.isDigit(): Boolean = this in '0'..'9'

  fun Char.isLatinSupplement(): Boolean = this in '\u0080'..'\u00ff'

  fun Char.isBreakChar(): Boolean = this == '\r' || this == '*' || this == '>'

  /**
   * Lowercase letters are not included, only uppercase, digits, space and the break characters.
   */
  fun Char.isAlphanumericOrSpace(): Boolean = this.isBreakChar() || this == ' ' || this.isDigit() || this in 'A'..'Z'

  /**
   * Int.MIN_VALUE is rejected on either side. Other negative sizes pass the check.
   */
  fun isValidSize(w: Int, h: Int): Boolean = w != Int.MIN_VALUE && h != Int.MIN_VALUE && w <= 512 && h <= 384
}
