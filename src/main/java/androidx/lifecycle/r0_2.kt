/*
 * Implements one zero-argument function whose invoke() runs one of twenty-nine numbered
 * computations, or a fallback, chosen by caseIndex. Each case casts arg to the type it needs, so a
 * mismatched arg and caseIndex fails with ClassCastException at that cast. The instance keeps no
 * state of its own, so each invoke() redoes the work. Case 8 is the exception: it clears a field
 * on arg, so it works only once. Instances serve as lazy initializers, such as the stateHandles
 * delegate in SavedStateHandlesProvider, which uses case 0.
 */
package androidx.lifecycle

import bi.q1_2
import bi.r1_2
import bi.u1

import com.galratix.android.lib.auth.AuthActivity
import com.galratix.android.lib.auth.DMMAuthSDK

import java.lang.reflect.Modifier

import kotlin.collections.CollectionsKt_2 as CollectionsKt

import kotlinx.serialization.descriptors.SerialDescriptor

import xj.d1_2

/**
 * Shared zero-argument function; [caseIndex] selects which computation runs on [arg].
 */
class r0_2(
    val arg: Any?,
    val caseIndex: Int
) : kotlin.jvm.internal.Lambda<Any?>(0), Function0<Any?> {

    // Wraps another function whose result is copied into a collection (case 27)
    constructor(func: kotlin.jvm.functions.Function0<*>) : this(func as kotlin.jvm.internal.Lambda<*>, 27)

    /**
     * Dispatch happens on every call rather than once at construction, so the same instance always
     * repeats the same branch and returns a freshly computed value.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> q0_2.e(arg as ViewModelStoreOwner)
            1 -> {
                val activity = arg as AuthActivity
                // A new instance is built from the activity on every invoke; nothing here caches
                // it.
                DMMAuthSDK(activity)
            }
            2 -> u1.a((arg as bi.f0_2).f())
            3 -> bi.j0(arg as bi.k0_2)
            4 -> bi.l0_2(arg as bi.m0_2)
            5 -> bi.n0_2(arg as bi.o0_2)
            // Builds one q1_2 per upper bound of b, in the same order, each with a null second
            // argument.
            6 -> {
                (arg as r1_2).b.upperBounds.map { q1_2(it, null) }
            }
            // Computes an order-independent hash of the map: each entry contributes (value hash)
            // xor (key hash times 127), and the contributions are summed. Int overflow wraps
            // silently.
            7 -> {
                var hash = 0
                for ((key, value) in arg as Map<String, Any>) {
                    // Arrays are hashed by content, so two maps holding equal-content arrays hash
                    // the same, while other values use their own hashCode().
                    val valHash = when {
                        value is BooleanArray -> value.contentHashCode()
                        value is CharArray -> value.contentHashCode()
                        value is ByteArray -> value.contentHashCode()
                        value is ShortArray -> value.contentHashCode()
                        value is IntArray -> value.contentHashCode()
                        value is FloatArray -> value.contentHashCode()
                        value is LongArray -> value.contentHashCode()
                        value is DoubleArray -> value.contentHashCode()
                        value is Array<*> -> value.contentHashCode()
                        else -> value.hashCode()
                    }
                    // For the single entry "a" to 1, the key hash is 97, which times 127 gives
                    // 12319. XOR with 1 gives 12318, which is the whole result.
                    hash += valHash xor (key.hashCode() * 127)
                }
                hash
            }
            // Consumes the factory stored in arg.f exactly once, returning the instance it
            // produces.
            8 -> {
                val jvmBuiltInsModule = arg as gi.j_2
                val clazz = jvmBuiltInsModule.f
                    ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                val instance = clazz.invoke() as gi.i_2
                // Clearing f after the call means a second invoke on the same arg throws the
                // AssertionError above instead of building another instance.
                jvmBuiltInsModule.f = null
                instance
            }
            9 -> {
                // b is treated as a one-argument function and applied to yj.f_2.a. The result must
                // be a qj.n_2 or the cast fails.
                val instance = (arg as hi.m0_2).b as kotlin.jvm.functions.Function1<Any?, Any?>
                instance.invoke(yj.f_2.a) as qj.n_2
            }
            10 -> {
                val workSpecDao = arg as ii.j_2
                workSpecDao.a.i(workSpecDao.b).i()
            }
            11 -> {
                // Copies every delegated option of the current options into a fresh instance
                val delegateMethod = arg as ij.g_2
                val changeOptions = ij.d_2.n
                val obj = delegateMethod.a_5
                val copy = ij.k_2()
                // Only fields declared directly on ij.k_2 are visited; inherited fields are not
                // copied.
                val fields = ij.k_2::class.java.declaredFields
                for (field in fields) {
                    // Static fields belong to the class, not to obj, so they are not copied.
                    if ((field.modifiers and Modifier.STATIC) != 0) continue
                    // Needed so field.get and field.set work on private fields.
                    field.isAccessible = true
                    val value = field.get(obj)
                    if (value is ij.j_2) {
                        val fieldName = field.name
                        fieldName.startsWith("is", false)
                        val fieldName2 = field.name
                        val fieldName3 = field.name
                        var suffix = fieldName3
                        if (suffix.isNotEmpty()) {
                            suffix = suffix[0].uppercaseChar() + suffix.substring(1)
                        }
                        kotlin.jvm.internal.x_2(ij.k_2::class, fieldName2, "get$suffix")
                        val mediationController = value.a
                        // Each ij.j_2 is rebuilt around the same a value but bound to copy. Fields
                        // of other types keep whatever value ij.k_2() gave them.
                        field.set(copy, ij.j_2(mediationController, copy))
                    }
                }
                // changeOptions sees the copy only after every ij.j_2 field points at it. The flag
                // set next is applied after changeOptions runs.
                changeOptions.invoke(copy)
                copy.a = true
                ij.g_2(copy)
            }
            // Returns one built descriptor for each constructor of M0() that survives
            // substitution, or an empty list when M0() is null.
            12 -> {
                val annotations = arg as ki.e_2
                val typeAlias = annotations as vj.s_2
                val constructor = typeAlias.M0()
                if (constructor == null) {
                    emptyList<Any>()
                } else {
                    val constructors = constructor.s()
                    val resultList = ArrayList<Any>()
                    for (unsubstitutedConstructor in constructors) {
                        val storageManager = annotations.g
                        var matchingDescriptor: Any? = null
                        // The substitutor comes from N0(). It is rebuilt for every constructor,
                        // and the constructor is skipped when it is null.
                        val substitutor = if (typeAlias.M0() == null) null else xj.x0_2.d(typeAlias.N0())
                        if (substitutor != null) {
                            val unsubstitutedMethods = unsubstitutedConstructor.c_5(substitutor)
                            if (unsubstitutedMethods != null) {
                                val siMethod = ki.r0_2(
                                    storageManager,
                                    annotations,
                                    unsubstitutedMethods,
                                    null,
                                    unsubstitutedConstructor.annotations,
                                    unsubstitutedConstructor.e(),
                                    annotations.j()
                                )
                                val mergedConfiguration = unsubstitutedConstructor.E()
                                if (mergedConfiguration == null) {
                                    // A null E() aborts the whole call with NullPointerException
                                    // rather than skipping just this constructor.
                                    ki.w_2.y0(28)
                                    throw NullPointerException()
                                }
                                val substitutedParameters = ki.w_2.Q0(
                                    siMethod,
                                    mergedConfiguration,
                                    substitutor,
                                    false,
                                    false,
                                    null
                                )
                                if (substitutedParameters != null) {
                                    val findMethod = xj.c_2.l((unsubstitutedMethods as ki.w_2).i.B0())
                                    val typeXMethod = typeAlias.i()
                                    val typeY = xj.c_2.A(findMethod, typeXMethod)
                                    val qualifierList = unsubstitutedConstructor.l
                                    val emptyAnnotations = ii.g_2.a
                                    val extensionReceiver = if (qualifierList != null) {
                                        s5.i_2.r(siMethod, substitutor.h(qualifierList.type, d1_2.INVARIANT), emptyAnnotations)
                                    } else {
                                        null
                                    }
                                    val classDescriptor = typeAlias.M0()
                                    val list = if (classDescriptor != null) {
                                        val superConfigurationList = unsubstitutedConstructor.n0()
                                        // Each entry of n0() becomes a ki.x_2 whose name comes
                                        // from gj.g_2.a(index), so names depend on position. The
                                        // first entry gets index 0.
                                        superConfigurationList.mapIndexed { index, x3 ->
                                            val superClass = substitutor.h(x3.type, d1_2.INVARIANT)
                                            val name = (x3.M0() as rj.a_2).K0()
                                            val receiverValue = rj.a_2(classDescriptor, superClass, name)
                                            val parameterName = gj.g_2.a(index)
                                            ki.x_2(classDescriptor, receiverValue, emptyAnnotations, parameterName)
                                        }
                                    } else {
                                        emptyList()
                                    }
                                    // R0 fills in siMethod, with a fixed hi.y_2.FINAL and the
                                    // substituted parameters and type computed above.
                                    siMethod.R0(
                                        extensionReceiver,
                                        null,
                                        list,
                                        annotations.k(),
                                        substitutedParameters,
                                        typeY,
                                        hi.y_2.FINAL,
                                        annotations.h
                                    )
                                    matchingDescriptor = siMethod
                                }
                            }
                        }
                        // Constructors whose substitution or parameter substitution returned null
                        // add nothing, so the result can be shorter than the constructor list.
                        if (matchingDescriptor != null) {
                            resultList.add(matchingDescriptor)
                        }
                    }
                    resultList
                }
            }
            13 -> (arg as ki.t0_2).n.value as List<*>
            14 -> {
                val func = arg as xj.s0_2
                func.b()
            }
            15 -> {
                val seed = arg as n2.f_2
                // Packs b, c and d into one BigInteger as (b shl 64) or (c shl 32) or d. For b=1,
                // c=2, d=3 this gives 18446744073709551616 + 8589934592 + 3 =
                // 18446744082299486211.
                java.math.BigInteger.valueOf(seed.b.toLong()).shiftLeft(32)
                    .or(java.math.BigInteger.valueOf(seed.c.toLong()))
                    .shiftLeft(32)
                    .or(java.math.BigInteger.valueOf(seed.d.toLong()))
            }
            16 -> {
                val injectConfig = arg as qi.w_2
                // The array always starts with a.b. It has a second element, the
                // "under-migration:" string, only when b is non-null, so its length is 1 or 2.
                buildList {
                    add(injectConfig.a.b)
                    val migrateConfig = injectConfig.b
                    if (migrateConfig != null) {
                        add("under-migration:${migrateConfig.b}")
                    }
                }.toTypedArray()
            }
            // Merges entries from h() with results produced per name. The result is h() followed
            // by e(runtimeList), so h() entries keep their positions.
            17 -> {
                val annotationList = arg as qj.h_2
                val superDefaultsList = annotationList.h()
                val runtimeList = ArrayList<Any?>(3)
                val variantResultClass = annotationList.b
                val allAnnotatedStructs = variantResultClass.q().c()
                val annotationsList = mutableListOf<Any?>()
                for (annotations in allAnnotatedStructs) {
                    // Members are gathered from every element of q().c(), and only those that are
                    // hi.d_2 go on to grouping.
                    val annotationCandidates = com.facebook.appevents.g_2.o(annotations.D(), null, 3)
                    annotationsList.addAll(annotationCandidates)
                }
                val runtimeAnnotations = mutableListOf<Any?>()
                for (annotation in annotationsList) {
                    if (annotation is hi.d_2) {
                        runtimeAnnotations.add(annotation)
                    }
                }
                // Grouping by name means each distinct name triggers one or two calls to
                // jj.n_2.c.h below, one per hi.u_2 / non-u_2 split.
                val annotationsByName = runtimeAnnotations.groupBy { (it as hi.d_2).name }
                for ((annotationName, runtimeAnnotations) in annotationsByName) {
                    val declarations = runtimeAnnotations.groupBy { it is hi.u_2 }
                    for ((isCompileTime, compileTimeAnnotations) in declarations) {
                        // Entries from h() with the same name are passed only for the hi.u_2
                        // group; the other group gets an empty list.
                        val annotationValueArguments = if (isCompileTime) {
                            superDefaultsList.filter {
                                (it as ki.o_2).name == annotationName
                            }
                        } else {
                            emptyList()
                        }
                        // jj.n_2.c.h receives runtimeList through the qj.g_2 wrapper, which is the
                        // only path by which runtimeList gains entries here.
                        jj.n_2.c.h(
                            annotationName,
                            compileTimeAnnotations,
                            annotationValueArguments,
                            variantResultClass,
                            qj.g_2(runtimeList, annotationList)
                        )
                    }
                }
                superDefaultsList + hk.k_2.e(runtimeList)
            }
            18 -> {
                // Unwraps one level: a qj.j_2 result is replaced by its h(), and any other qj.n_2
                // is returned unchanged.
                val annotation = (arg as kotlin.jvm.functions.Function0<*>).invoke() as qj.n_2
                if (annotation is qj.j_2) annotation.h() else annotation
            }
            19 -> {
                val annotation = arg as qj.s_2
                annotation.i(com.facebook.appevents.g_2.o(annotation.b, null, 3))
            }
            20 -> {
                val thisc = arg as xj.x0_2
                thisc.g().c()
            }
            21 -> {
                // Yields a one-entry map under ri.c_2.c only when d is ni.t_2 and its name has a
                // match in ri.e_2.b. In every other case the map is empty.
                val typeAddress = (arg as ri.i_2).d
                val defaultType = (typeAddress as? ni.t_2)
                    ?.let { ext ->
                        ((ri.e_2.b as Map<*, *>)[gj.f_2.e(ext.b.name).b()] as ii.m_2?)
                            ?.let { firOriginal ->
                                lj.i_2(
                                    gj.b_2.j(ei.n_2.v),
                                    gj.f_2.e(firOriginal.name)
                                )
                            }
                    }
                defaultType?.let { mapOf(ri.c_2.c to it) } ?: emptyMap<Any, Any>()
            }
            22 -> {
                val typeAddress = (arg as ri.j_2).d
                // An ni.h_2 passes its a() list, and an ni.t_2 is wrapped in a one-element list.
                // Any other d, or a null result from ri.e_2.a, gives an empty map.
                val defaultType = when (typeAddress) {
                    is ni.h_2 ->
                        ri.e_2.a(typeAddress.a())
                    is ni.t_2 ->
                        ri.e_2.a(listOf(typeAddress))
                    else -> null
                }
                defaultType?.let { mapOf(ri.c_2.b to it) } ?: emptyMap<Any, Any>()
            }
            23 -> {
                val mediationController = arg as uj.c_2
                val mediationControllerKeys = mediationController.k.g.keys
                val providedGenericClasses = mutableListOf<Any>()
                // A key is kept only when b.e().d() is true and the key is absent from tj.h_2.c.
                // Kept keys are then mapped with i() in iteration order.
                for (key in mediationControllerKeys) {
                    val typeAddress = key as gj.b_2
                    if (typeAddress.b.e().d()) {
                        if (tj.h_2.c.contains(typeAddress)) continue
                    } else {
                        continue
                    }
                    providedGenericClasses.add(key)
                }
                providedGenericClasses.map { (it as gj.b_2).i() }
            }
            24 -> {
                val mediationController = arg as ui.d_2
                val mediationControllerInstance = mediationController.c
                val providedGenericClasses = android.support.v4.media.session.a_2.i(
                    mediationControllerInstance.k,
                    ui.r_2.o[0]
                ) as Map<*, *>
                val mappedValues = providedGenericClasses.values
                val resultDescriptors = ArrayList<qj.n_2>()
                // Each map value is resolved through d.a against the same instance c. Values that
                // resolve to null are dropped before s5.i_2.B is applied.
                for (mappedValue in mappedValues) {
                    val mediationController2 = mediationController.b
                    val descriptor = (mediationController2.c as ti.a_2).d.a(mediationControllerInstance, mappedValue as mi.b_2)
                    if (descriptor != null) {
                        resultDescriptors.add(descriptor)
                    }
                }
                s5.i_2.B(resultDescriptors).toTypedArray<qj.n_2>()
            }
            25 -> {
                val qualifierList = wk.c_2.b
                val descriptors = arrayOf<SerialDescriptor>()
                val serializer = arg as uk.b_2
                // Builds a descriptor with serial name kotlinx.serialization.Polymorphic and no
                // element descriptors. Its contents come from the al.b_2 builder with index 20.
                val descriptor = c6.h_2.c(
                    "kotlinx.serialization.Polymorphic",
                    qualifierList,
                    descriptors,
                    al.b_2(serializer, 20)
                )
                wk.b_2(descriptor, serializer.a)
            }
            26 -> {
                val qualifierList = arg as v2.g_2
                // A HashSet, so a name reached through several paths is stored once.
                val qualifierNamesWithA = HashSet<gj.f_2>()
                val annotated = qualifierList.g as vj.h_2
                val annotations = annotated.p
                val descriptor = annotated.n
                val annotated2 = annotated.g
                for (annotation in annotations.c()) {
                    val annotationList = com.facebook.appevents.g_2.o(annotation.D(), null, 3)
                    for (qualifierName in annotationList) {
                        // Only members that are ki.o0_2 or hi.l0_2 contribute their names. Every
                        // entry of s and t contributes one name, computed by R from descriptor.b
                        // and its h.
                        if (qualifierName is ki.o0_2 || qualifierName is hi.l0_2) {
                            qualifierNamesWithA.add(qualifierName.name)
                        }
                    }
                }
                val properties = annotated2.s
                for (property in properties) {
                    val typeParameter = com.facebook.appevents.m_2.R(descriptor.b as dj.f_2, property.h)
                    qualifierNamesWithA.add(typeParameter)
                }
                val typeAliases = annotated2.t
                for (typeAlias in typeAliases) {
                    val typeParameter = com.facebook.appevents.m_2.R(descriptor.b as dj.f_2, typeAlias.h)
                    qualifierNamesWithA.add(typeParameter)
                }
                qualifierNamesWithA + qualifierNamesWithA
            }
            27 -> {
                val function = arg as kotlin.jvm.functions.Function0<*>
                // The wrapped function runs on every invoke. Its result must be Iterable or the
                // cast fails.
                CollectionsKt.a0(function.invoke() as Iterable<*>)
            }
            28 -> {
                val typeConfiguration = arg as vj.o_2
                val result = typeConfiguration.n()
                // Returns null when n() is null. Otherwise it returns m(), then the keys of c.c,
                // then the n() result, joined with plus.
                if (result != null) {
                    typeConfiguration.m() + typeConfiguration.c.c.keys + result
                } else {
                    null
                }
            }
            else -> {
                // Any caseIndex outside 0 to 28, including negative values, lands here and
                // requires arg to be a vj.t_2.
                val thisContext = arg as vj.t_2
                val context = thisContext.m
                CollectionsKt.X((context.a as tj.j_2).e.b(thisContext.n, context.b as dj.f_2))
            }
        }
    }
}
