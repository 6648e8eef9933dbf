/*
 * Holds the settings of an image load request as a fluent, self-typed builder. Each setter writes
 * a field, records a bit in setFlags and returns this object, and apply copies into this object
 * only the fields whose bits are set in another options object. lock freezes an instance so later
 * setters throw. autoClone also locks the instance, but each setter shown here then clones first
 * and changes the copy, leaving the template untouched. Transformations are kept per resource
 * class, and one Bitmap transformation is spread across four class entries. The downsample
 * strategy travels as a keyed Option, not as a field.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.EmptySignature;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.util.Map;

/**
 * T is the concrete subclass, so the unchecked casts of this to T let chained calls keep the
 * subclass type.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {
    /**
     * Single-bit markers OR-ed into setFlags when a field is set explicitly; apply reads the other
     * object's bits to decide which fields to copy. The bits need only be distinct, not in
     * declaration order: FALLBACK and FALLBACK_ID sit above RESOURCE_CLASS.
     */
    private static final int SIZE_MULTIPLIER = 1 << 1;
    private static final int DISK_CACHE_STRATEGY = 1 << 2;
    private static final int PRIORITY = 1 << 3;
    private static final int ERROR_PLACEHOLDER = 1 << 4;
    private static final int ERROR_ID = 1 << 5;
    private static final int PLACEHOLDER = 1 << 6;
    private static final int PLACEHOLDER_ID = 1 << 7;
    private static final int FALLBACK = 1 << 13;
    private static final int MEMORY_CACHE = 1 << 8;
    private static final int OVERRIDE = 1 << 9;
    private static final int FALLBACK_ID = 1 << 14;
    private static final int SIGNATURE = 1 << 10;
    private static final int TRANSFORMATION = 1 << 11;
    private static final int RESOURCE_CLASS = 1 << 12;
    private static final int THEME = 1 << 15;
    private static final int TRANSFORMATION_ALLOWED = 1 << 16;
    private static final int TRANSFORMATION_REQUIRED = 1 << 17;
    private static final int USE_UNLIMITED_SOURCE_GENERATORS_POOL = 1 << 18;
    private static final int ONLY_RETRIEVE_FROM_CACHE = 1 << 19;
    private static final int USE_ANIMATION_POOL = 1 << 20;
    @NonNull
    private Options options = new Options();
    @Nullable
    private Resources.Theme theme;
    private float sizeMultiplier = 1f;
    @NonNull
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    @NonNull
    private Priority priority = Priority.NORMAL;
    @Nullable
    private Drawable errorDrawable;

    private int errorId;
    @Nullable
    private Drawable placeholderDrawable;
    private int placeholderId;
    private boolean isCacheable = true;
    /**
     * Both override fields default to -1; override stores any pair unchecked and isValidOverride
     * leaves the judgment to HashUtils.isValidDimensions.
     */
    private int overrideHeight = -1;
    private int overrideWidth = -1;
    @NonNull
    private Key signature = EmptySignature.obtain();
    private boolean transformationRequired;
    private boolean isTransformationAllowed = true;
    @NonNull
    private Map<Class<?>, ResourceTransformation<?>> transformations = new CachedHashCodeArrayMap<>();
    @NonNull
    private Class<?> resourceClass = Object.class;
    /**
     * True until optionalTransform registers a transformation. It is set back to true by
     * applyTransform for centerInside and fitCenter, and by apply when transformation is
     * disallowed.
     */
    private boolean isScaleOnlyOrNoTransform = true;
    private boolean useUnlimitedSourceGeneratorsPool;
    private boolean useAnimationPool;
    private boolean onlyRetrieveFromCache;
    /**
     * isLocked makes selfOrThrowIfLocked throw; isAutoCloneEnabled instead routes each setter to a
     * fresh clone, which starts unlocked.
     */
    private boolean isLocked;
    private boolean isAutoCloneEnabled;
    @Nullable
    private Drawable fallbackDrawable;
    private int fallbackId;
    /**
     * Bits for the fields set explicitly; equals and hashCode ignore it.
     */
    private int setFlags;

    private static boolean isFlagSet(int flags, int flag) {
        return (flags & flag) != 0;
    }

    private boolean isSet(int flag) {
        return isFlagSet(setFlags, flag);
    }

    private T self() {
        return (T) this;
    }

    @Override
    @CheckResult
    public T clone() {
        try {
            // Object.clone copies every field shallowly. The two mutable containers are replaced
            // by new ones holding the same entries, so changes to the copy do not reach this
            // object's maps. The lock and auto-clone marks are reset so the copy can be modified.
            BaseRequestOptions<?> result = (BaseRequestOptions<?>) super.clone();
            result.options = new Options();
            result.options.putAll(options);
            result.transformations = new CachedHashCodeArrayMap<Class<?>, ResourceTransformation<?>>();
            result.transformations.putAll(transformations);
            result.isLocked = false;
            result.isAutoCloneEnabled = false;
            return (T) result;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here; the checked
            // exception is rethrown unchecked because clone() declares none.
            throw new RuntimeException(e);
        }
    }

    @CheckResult
    @NonNull
    public T apply(@NonNull BaseRequestOptions<?> o) {
        // An auto-clone template never changes: the merge runs on a copy, and that copy is
        // returned.
        if (isAutoCloneEnabled) {
            return clone().apply(o);
        }
        // Each block copies a field only when o marked it as set, so o's untouched defaults never
        // overwrite values here.
        if (isFlagSet(o.setFlags, SIZE_MULTIPLIER)) {
            sizeMultiplier = o.sizeMultiplier;
        }
        if (isFlagSet(o.setFlags, USE_UNLIMITED_SOURCE_GENERATORS_POOL)) {
            useUnlimitedSourceGeneratorsPool = o.useUnlimitedSourceGeneratorsPool;
        }
        if (isFlagSet(o.setFlags, USE_ANIMATION_POOL)) {
            useAnimationPool = o.useAnimationPool;
        }
        if (isFlagSet(o.setFlags, DISK_CACHE_STRATEGY)) {
            diskCacheStrategy = o.diskCacheStrategy;
        }
        if (isFlagSet(o.setFlags, PRIORITY)) {
            priority = o.priority;
        }
        // A drawable and a resource id are alternatives for the error image: taking one zeroes the
        // other and clears its bit. If this object had errorId 5 and o sets errorDrawable, errorId
        // becomes 0 and ERROR_ID is cleared.
        if (isFlagSet(o.setFlags, ERROR_PLACEHOLDER)) {
            errorDrawable = o.errorDrawable;
            errorId = 0;
            setFlags &= ~ERROR_ID;
        }
        // If o carries both bits, this block runs second, so the id wins and the drawable is
        // nulled.
        if (isFlagSet(o.setFlags, ERROR_ID)) {
            errorId = o.errorId;
            errorDrawable = null;
            setFlags &= ~ERROR_PLACEHOLDER;
        }
        // The placeholder follows the same exclusive drawable-or-id rule as the error image.
        if (isFlagSet(o.setFlags, PLACEHOLDER)) {
            placeholderDrawable = o.placeholderDrawable;
            placeholderId = 0;
            setFlags &= ~PLACEHOLDER_ID;
        }
        if (isFlagSet(o.setFlags, PLACEHOLDER_ID)) {
            placeholderId = o.placeholderId;
            placeholderDrawable = null;
            setFlags &= ~PLACEHOLDER;
        }
        if (isFlagSet(o.setFlags, MEMORY_CACHE)) {
            isCacheable = o.isCacheable;
        }
        // Width and height travel together under the single OVERRIDE bit.
        if (isFlagSet(o.setFlags, OVERRIDE)) {
            overrideWidth = o.overrideWidth;
            overrideHeight = o.overrideHeight;
        }
        if (isFlagSet(o.setFlags, SIGNATURE)) {
            signature = o.signature;
        }
        if (isFlagSet(o.setFlags, RESOURCE_CLASS)) {
            resourceClass = o.resourceClass;
        }
        // The fallback image follows the same exclusive drawable-or-id rule.
        if (isFlagSet(o.setFlags, FALLBACK)) {
            fallbackDrawable = o.fallbackDrawable;
            fallbackId = 0;
            setFlags &= ~FALLBACK_ID;
        }
        if (isFlagSet(o.setFlags, FALLBACK_ID)) {
            fallbackId = o.fallbackId;
            fallbackDrawable = null;
            setFlags &= ~FALLBACK;
        }
        if (isFlagSet(o.setFlags, THEME)) {
            theme = o.theme;
        }
        if (isFlagSet(o.setFlags, TRANSFORMATION_ALLOWED)) {
            isTransformationAllowed = o.isTransformationAllowed;
        }
        if (isFlagSet(o.setFlags, TRANSFORMATION_REQUIRED)) {
            transformationRequired = o.transformationRequired;
        }
        // Transformations merge rather than replace: o's entries overwrite same-class entries
        // here, the other entries stay, and the scale-only mark is taken from o.
        if (isFlagSet(o.setFlags, TRANSFORMATION)) {
            transformations.putAll(o.transformations);
            isScaleOnlyOrNoTransform = o.isScaleOnlyOrNoTransform;
        }
        if (isFlagSet(o.setFlags, ONLY_RETRIEVE_FROM_CACHE)) {
            onlyRetrieveFromCache = o.onlyRetrieveFromCache;
        }
        // Runs after all copying, so a disallowed result drops every transformation, including
        // those just taken from o, and resets the required state.
        if (!isTransformationAllowed) {
            transformations.clear();
            setFlags &= ~TRANSFORMATION;
            transformationRequired = false;
            setFlags &= ~TRANSFORMATION_REQUIRED;
            isScaleOnlyOrNoTransform = true;
        }
        // o's bits are OR-ed in last, so a bit cleared above for a displaced alternative stays
        // cleared unless o itself had set it.
        setFlags |= o.setFlags;
        options.putAll(o.options);
        return selfOrThrowIfLocked();
    }

    @CheckResult
    @NonNull
    public T centerCrop() {
        // Goes through optionalTransform directly, not through applyTransform, so the crop counts
        // as a real transformation and leaves isScaleOnlyOrNoTransform false. It is registered as
        // not required.
        return optionalTransform(DownsampleStrategy.CENTER_OUTSIDE, new CenterCropTransformation());
    }

    @CheckResult
    @NonNull
    public T centerInside() {
        // downsampleWith registers an optional transformation and then marks the result
        // scale-only, which isDefaultTransformation reports.
        return downsampleWith(DownsampleStrategy.CENTER_INSIDE, new CenterInside());
    }

    @CheckResult
    @NonNull
    public T fitCenter() {
        return downsampleWith(DownsampleStrategy.FIT_CENTER, new FitCenter());
    }

    @CheckResult
    @NonNull
    public T skipMemoryCache(boolean skip) {
        if (isAutoCloneEnabled) {
            return clone().skipMemoryCache(skip);
        }
        // Stored inverted: skip true makes isCacheable false.
        isCacheable = !skip;
        setFlags |= MEMORY_CACHE;
        return selfOrThrowIfLocked();
    }

    @NonNull
    public T lock() {
        // Only sets the mark; from then on, setters on this object throw unless auto-clone is on.
        isLocked = true;
        return self();
    }

    @NonNull
    public T autoClone() {
        // Auto-clone may be turned on only for an unlocked object or one already auto-cloning, so
        // a plainly locked object throws. It then locks, so this object becomes a template whose
        // setters each return a modified copy.
        if (isLocked && !isAutoCloneEnabled) {
            throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
        }
        isAutoCloneEnabled = true;
        return lock();
    }

    @CheckResult
    @NonNull
    public <Y> T set(@NonNull Option<Y> option, @NonNull Y value) {
        if (isAutoCloneEnabled) {
            return clone().set(option, value);
        }
        // The null checks run after the auto-clone branch, so on a template they run inside the
        // copy's call.
        Preconditions.checkNotNull(option);
        Preconditions.checkNotNull(value);
        options.set(option, value);
        return selfOrThrowIfLocked();
    }

    @CheckResult
    @NonNull
    public T signature(@NonNull Key key) {
        if (isAutoCloneEnabled) {
            return clone().signature(key);
        }
        signature = Preconditions.checkNotNull(key);
        setFlags |= SIGNATURE;
        return selfOrThrowIfLocked();
    }

    @CheckResult
    @NonNull
    public T diskCacheStrategy(@NonNull DiskCacheStrategy cacheStrategy) {
        if (isAutoCloneEnabled) {
            return clone().diskCacheStrategy(cacheStrategy);
        }
        diskCacheStrategy = Preconditions.checkNotNull(cacheStrategy);
        setFlags |= DISK_CACHE_STRATEGY;
        return selfOrThrowIfLocked();
    }

    @CheckResult
    @NonNull
    public T resourceClass(@NonNull Class<?> resourceClass) {
        if (isAutoCloneEnabled) {
            return clone().resourceClass(resourceClass);
        }
        this.resourceClass = Preconditions.checkNotNull(resourceClass);
        setFlags |= RESOURCE_CLASS;
        return selfOrThrowIfLocked();
    }

    @NonNull
    private T downsampleWith(@NonNull DownsampleStrategy downsampleStrategy, @NonNull ResourceTransformation<Bitmap> resourceTransformation) {
        return applyTransform(downsampleStrategy, resourceTransformation, false);
    }

    @CheckResult
    @NonNull
    public T useAnimationPool(boolean useAnimationPool) {
        if (isAutoCloneEnabled) {
            return clone().useAnimationPool(useAnimationPool);
        }
        this.useAnimationPool = useAnimationPool;
        setFlags |= USE_ANIMATION_POOL;
        return selfOrThrowIfLocked();
    }

    @CheckResult
    @NonNull
    public T sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        if (isAutoCloneEnabled) {
            return clone().sizeMultiplier(sizeMultiplier);
        }
        // The range is inclusive: 0 and 1 pass, while 1.5 or -0.1 throws before anything is
        // stored.
        if (sizeMultiplier < 0.0f || sizeMultiplier > 1.0f) {
            throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
        }
        this.sizeMultiplier = sizeMultiplier;
        setFlags |= SIZE_MULTIPLIER;
        return selfOrThrowIfLocked();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BaseRequestOptions) {
            BaseRequestOptions<?> other = (BaseRequestOptions<?>) o;
            // Compares stored values only: setFlags, the lock marks, useAnimationPool and
            // isScaleOnlyOrNoTransform are left out. Two objects with the same values but
            // different set bits are therefore equal.
            return Float.compare(other.sizeMultiplier, sizeMultiplier) == 0
                    && errorId == other.errorId
                    && HashUtils.bothNullOrEqual(errorDrawable, other.errorDrawable)
                    && placeholderId == other.placeholderId
                    && HashUtils.bothNullOrEqual(placeholderDrawable, other.placeholderDrawable)
                    && fallbackId == other.fallbackId
                    && HashUtils.bothNullOrEqual(fallbackDrawable, other.fallbackDrawable)
                    && isCacheable == other.isCacheable
                    && overrideHeight == other.overrideHeight
                    && overrideWidth == other.overrideWidth
                    && transformationRequired == other.transformationRequired
                    && isTransformationAllowed == other.isTransformationAllowed
                    && useUnlimitedSourceGeneratorsPool == other.useUnlimitedSourceGeneratorsPool
                    && onlyRetrieveFromCache == other.onlyRetrieveFromCache
                    && diskCacheStrategy.equals(other.diskCacheStrategy)
                    && priority == other.priority
                    && options.equals(other.options)
                    && transformations.equals(other.transformations)
                    && resourceClass.equals(other.resourceClass)
                    && HashUtils.bothNullOrEqual(signature, other.signature)
                    && HashUtils.bothNullOrEqual(theme, other.theme);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals into one value, seeding the innermost call with
        // sizeMultiplier and hashing outward to theme.
        return HashUtils.hashObject(theme,
                HashUtils.hashObject(signature,
                HashUtils.hashObject(resourceClass,
                HashUtils.hashObject(transformations,
                HashUtils.hashObject(options,
                HashUtils.hashObject(priority,
                HashUtils.hashObject(diskCacheStrategy,
                HashUtils.hashBoolean(onlyRetrieveFromCache,
                HashUtils.hashBoolean(useUnlimitedSourceGeneratorsPool,
                HashUtils.hashBoolean(isTransformationAllowed,
                HashUtils.hashBoolean(transformationRequired,
                HashUtils.hashInt(overrideWidth,
                HashUtils.hashInt(overrideHeight,
                HashUtils.hashBoolean(isCacheable,
                HashUtils.hashObject(fallbackDrawable,
                HashUtils.hashInt(fallbackId,
                HashUtils.hashObject(placeholderDrawable,
                HashUtils.hashInt(placeholderId,
                HashUtils.hashObject(errorDrawable,
                HashUtils.hashInt(errorId,
                HashUtils.hashFloat(sizeMultiplier)))))))))))))))))))));
    }

    @CheckResult
    @NonNull
    public T override(int width, int height) {
        if (isAutoCloneEnabled) {
            return clone().override(width, height);
        }
        // No range check here: -1 or 0 is stored as given, and only isValidOverride judges the
        // pair.
        overrideWidth = width;
        overrideHeight = height;
        setFlags |= OVERRIDE;
        return selfOrThrowIfLocked();
    }

    public final boolean isMemoryCacheable() {
        return isCacheable;
    }

    public final boolean getUseAnimationPool() {
        return useAnimationPool;
    }

    public final boolean isUseUnlimitedSourceGeneratorsPool() {
        return useUnlimitedSourceGeneratorsPool;
    }

    public final int getOverrideWidth() {
        return overrideWidth;
    }

    @Nullable
    public final Drawable getFallbackDrawable() {
        return fallbackDrawable;
    }

    public final int getFallbackId() {
        return fallbackId;
    }

    public final float getSizeMultiplier() {
        return sizeMultiplier;
    }

    @NonNull
    public final DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    @NonNull
    public final Priority getPriority() {
        return priority;
    }

    @NonNull
    public final Options getOptions() {
        // Returns the live container held by this object, not a copy.
        return options;
    }

    @NonNull
    public final Key getSignature() {
        return signature;
    }

    @NonNull
    public final Class<?> getResourceClass() {
        return resourceClass;
    }

    @Nullable
    public final Resources.Theme getTheme() {
        return theme;
    }

    @NonNull
    public final Map<Class<?>, ResourceTransformation<?>> getTransformations() {
        // Returns the live map held by this object, not a copy.
        return transformations;
    }

    @Nullable
    public final Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public final int getErrorId() {
        return errorId;
    }

    @Nullable
    public final Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public final int getPlaceholderId() {
        return placeholderId;
    }

    public final int getOverrideHeight() {
        return overrideHeight;
    }

    public final boolean isTransformationRequired() {
        return transformationRequired;
    }

    public final boolean isTransformationAllowed() {
        return isTransformationAllowed;
    }

    public final boolean isValidOverride() {
        return HashUtils.isValidDimensions(overrideWidth, overrideHeight);
    }

    /**
     * Reads the TRANSFORMATION bit, not the map; apply clears the bit along with the map when
     * transformation is disallowed.
     */
    public final boolean isTransformationSet() {
        return isSet(TRANSFORMATION);
    }

    public final boolean isOnlyRetrieveFromCache() {
        return onlyRetrieveFromCache;
    }

    /**
     * The PRIORITY bit tells an explicit priority apart from the NORMAL default.
     */
    public final boolean hasPriority() {
        return isSet(PRIORITY);
    }

    /**
     * Setters call this as their last step, after writing their field. An auto-clone template
     * never reaches it on itself, because its setters act on a copy.
     */
    private T selfOrThrowIfLocked() {
        if (isLocked) {
            throw new IllegalStateException("You cannot modify locked T, consider clone()");
        }
        return self();
    }

    boolean isDefaultTransformation() {
        return isScaleOnlyOrNoTransform;
    }

    @CheckResult
    @NonNull
    final T transform(@NonNull DownsampleStrategy downsampleStrategy, @NonNull ResourceTransformation<Bitmap> resourceTransformation) {
        // After this branch the object is not auto-cloning, so the inner downsample and transform
        // calls change this object and do not clone again.
        if (this.isAutoCloneEnabled) {
            return clone().transform(downsampleStrategy, resourceTransformation);
        }
        // The downsample strategy is stored before the required Bitmap transformation is
        // registered.
        downsample(downsampleStrategy);
        return transform(resourceTransformation);
    }

    @NonNull
    final T optionalTransform(@NonNull DownsampleStrategy downsampleStrategy, @NonNull ResourceTransformation<Bitmap> resourceTransformation) {
        if (this.isAutoCloneEnabled) {
            return clone().optionalTransform(downsampleStrategy, resourceTransformation);
        }
        // Same pairing as the required form, except that the transformation is registered as
        // optional.
        downsample(downsampleStrategy);
        return transform(resourceTransformation, false);
    }

    // Marks the result as a scale-only transformation.
    @NonNull
    private T applyTransform(@NonNull DownsampleStrategy downsampleStrategy, @NonNull ResourceTransformation<Bitmap> resourceTransformation, boolean isRequired) {
        // With auto-clone on, result is a fresh copy rather than this object, so the scale-only
        // mark is set on whichever object the call returned.
        BaseRequestOptions<T> result;
        if (isRequired) {
            result = transform(downsampleStrategy, resourceTransformation);
        } else {
            result = optionalTransform(downsampleStrategy, resourceTransformation);
        }
        result.isScaleOnlyOrNoTransform = true;
        return (T) result;
    }

    @CheckResult
    @NonNull
    public T transform(@NonNull ResourceTransformation<Bitmap> resourceTransformation) {
        // The public form always registers the transformation as required.
        return transform(resourceTransformation, true);
    }

    @NonNull
    T transform(@NonNull ResourceTransformation<Bitmap> resourceTransformation, boolean isRequired) {
        if (this.isAutoCloneEnabled) {
            return clone().transform(resourceTransformation, isRequired);
        }
        // One Bitmap transformation fans out to four resource classes. It is used directly for
        // Bitmap, wrapped for Drawable and, through asBitmapDrawable, for BitmapDrawable, and
        // wrapped again for GifDrawable. Each entry carries the same required flag.
        DrawableTransformation drawableTransformation = new DrawableTransformation(resourceTransformation, isRequired);
        optionalTransform(Bitmap.class, resourceTransformation, isRequired);
        optionalTransform(Drawable.class, drawableTransformation, isRequired);
        optionalTransform(BitmapDrawable.class, drawableTransformation.asBitmapDrawable(), isRequired);
        optionalTransform(GifDrawable.class, new GifDrawableTransformation(resourceTransformation), isRequired);
        return selfOrThrowIfLocked();
    }

    @NonNull
    <Y> T optionalTransform(@NonNull Class<Y> cls, @NonNull ResourceTransformation<Y> resourceTransformation, boolean isRequired) {
        if (isAutoCloneEnabled) {
            return clone().optionalTransform(cls, resourceTransformation, isRequired);
        }
        Preconditions.checkNotNull(cls);
        Preconditions.checkNotNull(resourceTransformation);
        // Replaces any earlier transformation for cls; registering one forces transformation to be
        // allowed and clears the scale-only mark.
        transformations.put(cls, resourceTransformation);
        setFlags |= TRANSFORMATION;
        isTransformationAllowed = true;
        setFlags |= TRANSFORMATION_ALLOWED;
        isScaleOnlyOrNoTransform = false;
        // Required is only ever switched on here; an optional registration leaves an earlier
        // required state in place.
        if (isRequired) {
            setFlags |= TRANSFORMATION_REQUIRED;
            transformationRequired = true;
        }
        return selfOrThrowIfLocked();
    }

    @CheckResult
    @NonNull
    public T downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        // Stored as an Option under DOWNSAMPLE_KEY, so it has no flag bit and apply carries it
        // through the options merge.
        return set(DownsampleStrategy.DOWNSAMPLE_KEY, Preconditions.checkNotNull(downsampleStrategy));
    }

    @CheckResult
    @NonNull
    public T priority(@NonNull Priority priority) {
        if (isAutoCloneEnabled) {
            return clone().priority(priority);
        }
        // A null priority is rejected before the field or its PRIORITY bit changes.
        this.priority = Preconditions.checkNotNull(priority);
        setFlags |= PRIORITY;
        return selfOrThrowIfLocked();
    }
}
