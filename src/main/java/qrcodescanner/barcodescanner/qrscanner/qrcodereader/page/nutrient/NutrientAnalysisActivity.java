package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.nutrient;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.log.Logger;
import app.resid.StringDecoder;
import app.util2.RtlLocale;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.zxing.BarcodeFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.nutrient.view.NutrientScoreView;

public final class NutrientAnalysisActivity extends BaseActivity {
    public static final String EXTRA_PRODUCT = StringDecoder.decode("", "");
    public static final String FAT_LABEL = StringDecoder.decode("", "");
    public static final String SATURATE_FAT_LABEL = StringDecoder.decode("", "");
    public static final String SUGAR_LABEL = StringDecoder.decode("", "");
    public static final String SALT_LABEL = StringDecoder.decode("", "");

    public ProductInfo product;

    public ImageView backButton;
    public ImageView productIcon;
    public TextView productName;
    public TextView productCode;
    public TextView area;
    public View nutrientAnalysisLayout;
    public View noDataLayout;

    public View nutriScoreTitle;
    public View ingredientGradeLayout;
    public NutrientScoreView nutrientScoreView;
    public View nutrientLevelsTitle;
    public View nutrientQuantityLayout;

    public View fatInfoLayout;
    public View saturateFatInfoLayout;
    public View sugarInfoLayout;
    public View saltInfoLayout;
    public TextView fatFlag;
    public TextView fatQuantity;
    public TextView fatNumber;
    public TextView saturateFatFlag;
    public TextView saturateFatQuantity;
    public TextView saturateFatNumber;
    public TextView sugarFlag;
    public TextView sugarQuantity;
    public TextView sugarNumber;
    public TextView saltFlag;
    public TextView saltQuantity;
    public TextView saltNumber;

    public View novaTitle;
    public View novaLayout;
    public TextView novaProcessCount;
    public TextView novaGroupInfo;

    public TextView ingredientsTitle;
    public View ingredientsLayout;
    public TextView ingredientsText;
    public TextView allergiesText;

    public View ingredientAnalysisLayout;
    public TextView ingredientAnalysisTitle;
    public TextView palmOilAnalysis;
    public TextView veganAnalysis;
    public TextView vegetarianAnalysis;

    public View additivesTitle;
    public View rootAdditivesLayout;
    public LinearLayout additivesContainer;

    public LinearLayout adBannerLayout;

    public NutrientAnalysisActivity() {
        super(R.layout.activity_nutrient_analysis);
    }

    public static String capitalizeFirst(String str) {
        String lowerCase = str.toLowerCase(Locale.ROOT);
        return lowerCase.length() > 0 ? CharsKt.titlecase(lowerCase.charAt(0)) + lowerCase.substring(1) : lowerCase;
    }

    public static boolean isNutriGrade(String str) {
        String[] strArr = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", "")};
        for (int i = 0; i < 5; i++) {
            String str2 = strArr[i];
            if (Intrinsics.areEqual(str2, str != null ? str.toLowerCase(Locale.ROOT) : null)) {
                return true;
            }
        }
        return false;
    }

    // Tints the start compound drawable of the given view.
    public static void tintStartDrawable(TextView textView, int color) {
        Drawable[] drawables;
        Drawable drawable;
        if (textView != null && (drawables = textView.getCompoundDrawablesRelative()) != null) {
            drawable = drawables[0];
        } else {
            drawable = null;
        }
        if (drawable != null) {
            drawable.setTint(color);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    public final void showAdditives(ProductInfo productInfo) {
        String additivesJson = productInfo.additivesJson;
        Object obj = Collections.emptyList();
        if (additivesJson != null && additivesJson.length() != 0) {
            try {
                JSONArray jSONArray = new JSONArray(additivesJson);
                ArrayList arrayList = new ArrayList<>();
                for (int i = 0; i < jSONArray.length(); i++) {
                    String string = jSONArray.getString(i);
                    arrayList.add(string);
                }
                obj = arrayList;
            } catch (JSONException e) {
                Logger.log("", e);
            }
        }
        boolean isEmpty = ((Collection) obj).isEmpty();
        View view = this.additivesTitle;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
            throw null;
        }
        view.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
        View view2 = this.rootAdditivesLayout;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
            throw null;
        }
        view2.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
        if (!isEmpty) {
            LinearLayout linearLayout = this.additivesContainer;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
            linearLayout.removeAllViews();
            LayoutInflater inflater = getLayoutInflater();
            int index = 0;
            for (Object obj2 : (Iterable) obj) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                LinearLayout linearLayout2 = this.additivesContainer;
                if (linearLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                View inflate = inflater.inflate(R.layout.layout_additive_item, linearLayout2, false);
                ((TextView) inflate.findViewById(R.id.tv_additive_name)).setText((String) obj2);
                if (index != 0) {
                    ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
                    layoutParams2.topMargin = getResources().getDimensionPixelSize(R.dimen.cm_dp_14);
                    inflate.setLayoutParams(layoutParams2);
                }
                LinearLayout linearLayout3 = this.additivesContainer;
                if (linearLayout3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                linearLayout3.addView(inflate);
                index = nextIndex;
            }
        }
    }

    public final void bindNutrientLevel(TextView flagView, TextView quantityView, TextView numberView, String value, String label, String levelName) {
        ViewParent parent = flagView.getParent();
        String level = null;
        View view;
        if (parent instanceof View) {
            view = (View) parent;
        } else {
            view = null;
        }
        if (value != null && value.length() != 0 || levelName != null && levelName.length() != 0) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            Drawable background = flagView.getBackground();
            GradientDrawable gradientDrawable;
            if (background instanceof GradientDrawable) {
                gradientDrawable = (GradientDrawable) background;
            } else {
                gradientDrawable = null;
            }
            if (gradientDrawable != null) {
                if (levelName != null) {
                    level = levelName.toLowerCase(Locale.ROOT);
                }
                int i = R.color.nutri_level_low;
                if (level != null) {
                    int hashCode = level.hashCode();
                    if (hashCode != -618857213) {
                        if (hashCode != 107348) {
                            if (hashCode == 3202466 && level.equals(StringDecoder.decode("", ""))) {
                                i = R.color.nutri_level_high;
                            }
                        } else if (level.equals(StringDecoder.decode("", ""))) {
                            i = R.color.nutri_level_low;
                        }
                    } else if (level.equals(StringDecoder.decode("", ""))) {
                        i = R.color.nutri_level_moderate;
                    }
                }
                gradientDrawable.setColor(getColor(i));
            }
            String string = getString(R.string.fp_HML_num);
            quantityView.setText(String.format(string, Arrays.copyOf(new Object[]{label, levelName}, 2)));
            if (value != null && value.length() != 0) {
                try {
                    value = StringsKt.trimEnd(StringsKt.trimEnd(String.format(StringDecoder.decode("", ""), Arrays.copyOf(new Object[]{Double.parseDouble(value)}, 1)), '0'), '.');
                } catch (NumberFormatException unused) {
                }
                String string2 = getString(R.string.fp_grams);
                numberView.setText(String.format(string2, Arrays.copyOf(new Object[]{value}, 1)));
                return;
            }
            numberView.setText(getString(R.string.PAGE_nutritionScience_nutTipsOfExpired_02));
            return;
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setupViews() {
        String key = EXTRA_PRODUCT;
        ProductInfo productInfo;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            productInfo = getIntent().getSerializableExtra(key, ProductInfo.class);
        } else {
            Serializable serializableExtra = getIntent().getSerializableExtra(key);
            productInfo = serializableExtra instanceof ProductInfo ? (ProductInfo) serializableExtra : null;
        }
        this.product = productInfo;
    }

    @Override
    public final void initView() {
        try {
            this.backButton = (ImageView) findViewById(R.id.iv_back);
            this.productIcon = (ImageView) findViewById(R.id.iv_product_icon);
            this.productName = (TextView) findViewById(R.id.tv_product_name);
            this.productCode = (TextView) findViewById(R.id.tv_code);
            this.area = (TextView) findViewById(R.id.tv_area);
            this.nutrientAnalysisLayout = findViewById(R.id.ll_nutrient_analysis);
            this.noDataLayout = findViewById(R.id.ll_no_data);
            this.nutriScoreTitle = findViewById(R.id.tv_nutri_score_title);
            this.ingredientGradeLayout = findViewById(R.id.ll_ingredient_grade);
            this.nutrientScoreView = (NutrientScoreView) findViewById(R.id.nutrientScoreView);
            this.nutrientLevelsTitle = findViewById(R.id.tv_nutrient_levels_title);
            this.nutrientQuantityLayout = findViewById(R.id.ll_nutrient_quantity);
            this.fatInfoLayout = findViewById(R.id.ll_fat_info);
            this.saturateFatInfoLayout = findViewById(R.id.ll_saturate_fat_info);
            this.sugarInfoLayout = findViewById(R.id.ll_sugar_info);
            this.saltInfoLayout = findViewById(R.id.ll_salt_info);
            this.fatFlag = (TextView) findViewById(R.id.tv_fat_flag);
            this.fatQuantity = (TextView) findViewById(R.id.tv_fat_quantity);
            this.fatNumber = (TextView) findViewById(R.id.tv_fat_number);
            this.saturateFatFlag = (TextView) findViewById(R.id.tv_saturate_fat_flag);
            this.saturateFatQuantity = (TextView) findViewById(R.id.tv_saturate_fat_quantity);
            this.saturateFatNumber = (TextView) findViewById(R.id.tv_saturate_fat_number);
            this.sugarFlag = (TextView) findViewById(R.id.tv_sugar_flag);
            this.sugarQuantity = (TextView) findViewById(R.id.tv_sugar_quantity);
            this.sugarNumber = (TextView) findViewById(R.id.tv_sugar_number);
            this.saltFlag = (TextView) findViewById(R.id.tv_salt_flag);
            this.saltQuantity = (TextView) findViewById(R.id.tv_salt_quantity);
            this.saltNumber = (TextView) findViewById(R.id.tv_salt_number);
            this.novaTitle = findViewById(R.id.tv_nova_title);
            this.novaLayout = findViewById(R.id.ll_nova);
            this.novaProcessCount = (TextView) findViewById(R.id.tv_nova_process_count);
            this.novaGroupInfo = (TextView) findViewById(R.id.tv_nova_group_info);
            this.ingredientsTitle = (TextView) findViewById(R.id.tv_ingredients_title);
            this.ingredientsLayout = findViewById(R.id.ll_ingredients);
            this.ingredientsText = (TextView) findViewById(R.id.tv_ingredients);
            this.allergiesText = (TextView) findViewById(R.id.tv_allergies);
            this.ingredientAnalysisLayout = findViewById(R.id.ll_ingredient_analysis);
            this.ingredientAnalysisTitle = (TextView) findViewById(R.id.tv_ingredient_analysis_title);
            this.palmOilAnalysis = (TextView) findViewById(R.id.tv_palm_oil_analysis);
            this.veganAnalysis = (TextView) findViewById(R.id.tv_vegan_analysis);
            this.vegetarianAnalysis = (TextView) findViewById(R.id.tv_vegetarian_analysis);
            this.additivesTitle = findViewById(R.id.tv_additives_title);
            this.rootAdditivesLayout = findViewById(R.id.ll_root_additives);
            this.additivesContainer = (LinearLayout) findViewById(R.id.ll_additives);
            this.adBannerLayout = (LinearLayout) findViewById(R.id.layout_ad_banner_nutrient);
            View backView = this.backButton;
            if (backView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
            backView.setOnClickListener(v -> finish());
            ProductInfo productInfo = this.product;
            if (productInfo == null) {
                View view = this.nutrientAnalysisLayout;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                view.setVisibility(View.GONE);
                View view2 = this.noDataLayout;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                view2.setVisibility(View.VISIBLE);
                loadBannerAd(this.adBannerLayout);
                return;
            }
            String ingredients = productInfo.ingredients;
            String localizedIngredients = productInfo.localizedIngredients;
            String imageUrl = productInfo.imageUrl;
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            ImageView imageView = this.productIcon;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
            RequestBuilder<Drawable> requestBuilder = Glide.with(imageView).load(imageUrl)
                    .placeholder(R.drawable.pic_commodity);
            ImageView imageView2 = this.productIcon;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
            requestBuilder.into(imageView2);
            String name = productInfo.productName;
            String title = name != null && !StringsKt.isBlank(name) ? productInfo.productName : getResources().getString(R.string.PAGE_nutritionScience_nutTipsOfExpired_02);
            TextView nameView = this.productName;
            if (nameView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
            nameView.setText(title);
            TextView codeView = this.productCode;
            if (codeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
            String code = productInfo.code;
            codeView.setText(code == null ? "" : code);
            String grade = productInfo.nutriGrade;
            boolean hasGrade = isNutriGrade(grade);
            View scoreTitle = this.nutriScoreTitle;
            if (scoreTitle == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
            scoreTitle.setVisibility(hasGrade ? View.VISIBLE : View.GONE);
            View gradeLayout = this.ingredientGradeLayout;
            if (gradeLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
            gradeLayout.setVisibility(hasGrade ? View.VISIBLE : View.GONE);
            if (hasGrade) {
                NutrientScoreView scoreView = this.nutrientScoreView;
                if (scoreView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                scoreView.setSelectedGradeChar(grade);
            }
            boolean noNutrientData = productInfo.hasNoNutrientData();
            View levelsTitle = this.nutrientLevelsTitle;
            if (noNutrientData) {
                if (levelsTitle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                levelsTitle.setVisibility(View.GONE);
                View quantityLayout = this.nutrientQuantityLayout;
                if (quantityLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                quantityLayout.setVisibility(View.GONE);
            } else {
                if (levelsTitle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                levelsTitle.setVisibility(View.VISIBLE);
                View quantityLayout = this.nutrientQuantityLayout;
                if (quantityLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                quantityLayout.setVisibility(View.VISIBLE);
                TextView textView26 = this.fatFlag;
                if (textView26 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                TextView textView27 = this.fatQuantity;
                if (textView27 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                TextView textView28 = this.fatNumber;
                if (textView28 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                NutrientLevels values1 = productInfo.nutrientValues;
                String fatValue = values1 != null ? values1.first : null;
                NutrientLevels levels1 = productInfo.nutrientLevels;
                String fatLevel = levels1 != null ? levels1.first : null;
                bindNutrientLevel(textView26, textView27, textView28, fatValue, FAT_LABEL, fatLevel);
                TextView textView29 = this.saturateFatFlag;
                if (textView29 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                TextView textView30 = this.saturateFatQuantity;
                if (textView30 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                TextView textView31 = this.saturateFatNumber;
                if (textView31 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                NutrientLevels values2 = productInfo.nutrientValues;
                String saturateFatValue = values2 != null ? values2.fourth : null;
                NutrientLevels levels2 = productInfo.nutrientLevels;
                String saturateFatLevel = levels2 != null ? levels2.fourth : null;
                bindNutrientLevel(textView29, textView30, textView31, saturateFatValue, SATURATE_FAT_LABEL, saturateFatLevel);
                TextView textView32 = this.sugarFlag;
                if (textView32 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                TextView textView33 = this.sugarQuantity;
                if (textView33 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                TextView textView34 = this.sugarNumber;
                if (textView34 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                NutrientLevels values3 = productInfo.nutrientValues;
                String sugarValue = values3 != null ? values3.second : null;
                NutrientLevels levels3 = productInfo.nutrientLevels;
                String sugarLevel = levels3 != null ? levels3.second : null;
                bindNutrientLevel(textView32, textView33, textView34, sugarValue, SUGAR_LABEL, sugarLevel);
                TextView textView35 = this.saltFlag;
                if (textView35 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                TextView textView36 = this.saltQuantity;
                if (textView36 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                TextView textView37 = this.saltNumber;
                if (textView37 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                NutrientLevels values4 = productInfo.nutrientValues;
                String saltValue = values4 != null ? values4.third : null;
                NutrientLevels levels4 = productInfo.nutrientLevels;
                String saltLevel = levels4 != null ? levels4.third : null;
                bindNutrientLevel(textView35, textView36, textView37, saltValue, SALT_LABEL, saltLevel);
                View view9 = this.fatInfoLayout;
                if (view9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                View view10 = this.saturateFatInfoLayout;
                if (view10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                View view11 = this.sugarInfoLayout;
                if (view11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                View view12 = this.saltInfoLayout;
                if (view12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                List infoLayouts = Arrays.asList(new View[]{view9, view10, view11, view12});
                int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.cm_dp_13);
                // Only the first visible row has no top margin.
                boolean first = true;
                for (View infoLayout : (List<View>) infoLayouts) {
                    if (infoLayout.getVisibility() == 0) {
                        ViewGroup.LayoutParams layoutParams = infoLayout.getLayoutParams();
                        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
                        layoutParams2.topMargin = first ? 0 : dimensionPixelSize;
                        infoLayout.setLayoutParams(layoutParams2);
                        first = false;
                    }
                }
            }
            String novaGroup = productInfo.novaGroup;
            boolean noNova = novaGroup == null || novaGroup.length() == 0;
            View view13 = this.novaTitle;
            if (view13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
            view13.setVisibility(noNova ? View.GONE : View.VISIBLE);
            View view14 = this.novaLayout;
            if (view14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
            view14.setVisibility(noNova ? View.GONE : View.VISIBLE);
            if (!noNova) {
                TextView textView38 = this.novaProcessCount;
                if (textView38 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                textView38.setText(novaGroup);
                int novaColor = R.color.NOVA_1;
                if (novaGroup != null) {
                    switch (novaGroup.hashCode()) {
                        case 49:
                            novaGroup.equals(StringDecoder.decode("", ""));
                            break;
                        case 50:
                            if (novaGroup.equals(StringDecoder.decode("", ""))) {
                                novaColor = R.color.NOVA_2;
                                break;
                            }
                            break;
                        case 51:
                            if (novaGroup.equals(StringDecoder.decode("", ""))) {
                                novaColor = R.color.NOVA_3;
                                break;
                            }
                            break;
                        case 52:
                            if (novaGroup.equals(StringDecoder.decode("", ""))) {
                                novaColor = R.color.NOVA_4;
                            }
                            break;
                    }
                }
                View textView39 = this.novaProcessCount;
                if (textView39 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                textView39.setBackgroundTintList(ContextCompat.getColorStateList(this, novaColor));
                ProductInfo currentProduct = this.product;
                if (currentProduct != null) {
                    String groupName = currentProduct.novaGroupName;
                    Object value = groupName;
                    if (value != null) {
                        int dashIndex = groupName.indexOf('-');
                        if (dashIndex != -1) {
                            int start = dashIndex + 1;
                            Object result;
                            try {
                                String prefix = groupName.substring(0, start);
                                String rest = capitalizeFirst(StringsKt.replace(groupName.substring(start), StringDecoder.decode("", ""), " ", false));
                                result = "" + prefix + rest;
                            } catch (Throwable th) {
                                result = new Result.Failure(th);
                            }
                            if (!(result instanceof Result.Failure)) {
                                value = result;
                            }
                            groupName = (String) value;
                        }
                        TextView textView40 = this.novaGroupInfo;
                        if (textView40 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                            throw null;
                        }
                        textView40.setText(groupName);
                    }
                }
            }
            String ingredientsValue;
            if (!TextUtils.isEmpty(localizedIngredients)) {
                ingredientsValue = localizedIngredients;
            } else {
                ingredientsValue = ingredients;
            }
            List analysis = Collections.emptyList();
            Object fallback = analysis;
            if (ingredientsValue != null && ingredientsValue.length() != 0) {
                View view15 = this.ingredientsLayout;
                if (view15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                view15.setVisibility(View.VISIBLE);
                TextView textView41 = this.ingredientsText;
                if (textView41 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                textView41.setText(ingredientsValue);
                String allergensJson = productInfo.allergensJson;
                Object allergens;
                if (allergensJson != null && allergensJson.length() != 0) {
                    try {
                        JSONArray jSONArray = new JSONArray(allergensJson);
                        ArrayList arrayList = new ArrayList<>();
                        allergens = arrayList;
                        for (int i = 0; i < jSONArray.length(); i++) {
                            String string = jSONArray.getString(i);
                            String allergen = StringsKt.substringAfter(string, StringDecoder.decode("", ""), string);
                            if (allergen.length() > 0) {
                                String firstChar = String.valueOf(allergen.charAt(0));
                                String upperFirst = firstChar.toUpperCase(Locale.ROOT);
                                allergen = upperFirst + allergen.substring(1);
                            }
                            arrayList.add(allergen);
                        }
                    } catch (JSONException e) {
                        Logger.log("", e);
                        allergens = fallback;
                    }
                } else {
                    allergens = fallback;
                }
                View textView42 = this.allergiesText;
                if (textView42 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                Collection allergenCollection = (Collection) allergens;
                textView42.setVisibility(!allergenCollection.isEmpty() ? View.VISIBLE : View.GONE);
                if (!allergenCollection.isEmpty()) {
                    TextView textView43 = this.allergiesText;
                    if (textView43 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                        throw null;
                    }
                    String string = getString(R.string.fp_pip_yuansu);
                    String joined = String.join(StringDecoder.decode("", ""), (Iterable<String>) allergens);
                    // Highlights the joined allergen list inside the formatted text.
                    Object styled;
                    try {
                        String formatted = String.format(string, Arrays.copyOf(new Object[]{joined}, 1));
                        SpannableString spannable = new SpannableString(formatted);
                        styled = spannable;
                        int start = formatted.indexOf(joined);
                        if (start != -1) {
                            spannable.setSpan(new ForegroundColorSpan(getColor(R.color.highlight)), start, joined.length() + start, 33);
                        }
                    } catch (Throwable th) {
                        styled = new Result.Failure(th);
                    }
                    SpannableString plain = new SpannableString(string);
                    textView43.setText((SpannableString) (styled instanceof Result.Failure ? plain : styled));
                }
            } else {
                View view16 = this.ingredientsLayout;
                if (view16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                view16.setVisibility(View.GONE);
                View textView44 = this.ingredientsTitle;
                if (textView44 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                textView44.setVisibility(View.GONE);
            }
            ProductInfo productForTags = this.product;
            String analysisTags = productForTags != null ? productForTags.analysisTags : null;
            if (analysisTags != null && analysisTags.length() != 0) {
                ProductInfo latestProduct;
                Object tags;
                try {
                    JSONArray jSONArray = new JSONArray((latestProduct = this.product) != null ? latestProduct.analysisTags : null);
                    ArrayList arrayList = new ArrayList<>();
                    tags = arrayList;
                    for (int i = 0; i < jSONArray.length(); i++) {
                        String string = jSONArray.getString(i);
                        String tag = capitalizeFirst(StringsKt.removePrefix(string, StringDecoder.decode("", "")));
                        if (!StringsKt.contains(tag, StringDecoder.decode("", ""), true)) {
                            tag = StringsKt.replace(tag, StringDecoder.decode("", ""), " ", false);
                        }
                        arrayList.add(tag);
                    }
                } catch (Throwable th) {
                    tags = new Result.Failure(th);
                }
                if (!(tags instanceof Result.Failure)) {
                    fallback = tags;
                }
                analysis = (List) fallback;
            }
            String palmOil = (String) CollectionsKt.firstOrNull(analysis);
            String vegan = (String) CollectionsKt.getOrNull(analysis, 1);
            String vegetarian = (String) CollectionsKt.getOrNull(analysis, 2);
            if (palmOil == null && vegan == null && vegetarian == null) {
                View view17 = this.ingredientAnalysisLayout;
                if (view17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                view17.setVisibility(View.GONE);
                View textView54 = this.ingredientAnalysisTitle;
                if (textView54 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                textView54.setVisibility(View.GONE);
            } else {
                View textView45 = this.palmOilAnalysis;
                if (textView45 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                textView45.setVisibility(palmOil != null ? View.VISIBLE : View.GONE);
                View textView46 = this.veganAnalysis;
                if (textView46 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                textView46.setVisibility(vegan != null ? View.VISIBLE : View.GONE);
                View textView47 = this.vegetarianAnalysis;
                if (textView47 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                textView47.setVisibility(vegetarian != null ? View.VISIBLE : View.GONE);
                TextView textView48 = this.palmOilAnalysis;
                if (textView48 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                textView48.setText((CharSequence) CollectionsKt.firstOrNull(analysis));
                TextView textView49 = this.veganAnalysis;
                if (textView49 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                textView49.setText((CharSequence) CollectionsKt.getOrNull(analysis, 1));
                TextView textView50 = this.vegetarianAnalysis;
                if (textView50 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                textView50.setText((CharSequence) CollectionsKt.getOrNull(analysis, 2));
                TextView textView51 = this.palmOilAnalysis;
                if (textView51 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                String str40 = (String) CollectionsKt.firstOrNull(analysis);
                tintStartDrawable(textView51,
                        str40 != null && StringsKt.contains(str40, StringDecoder.decode("", ""), true)
                        ? getColor(R.color.nutri_level_moderate)
                        : str40 != null && StringsKt.contains(str40, StringDecoder.decode("", ""), true)
                        ? getColor(R.color.nutri_level_low)
                        : str40 != null && StringsKt.contains(str40, StringDecoder.decode("", ""), true)
                        ? getColor(R.color.nutri_level_unknown)
                        : getColor(R.color.nutri_level_high));
                TextView textView52 = this.veganAnalysis;
                if (textView52 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                String str41 = (String) CollectionsKt.getOrNull(analysis, 1);
                tintStartDrawable(textView52,
                        str41 != null && StringsKt.contains(str41, StringDecoder.decode("", ""), true)
                        ? getColor(R.color.nutri_level_moderate)
                        : str41 != null && StringsKt.contains(str41, StringDecoder.decode("", ""), true)
                        ? getColor(R.color.nutri_level_unknown)
                        : str41 != null && StringsKt.contains(str41, StringDecoder.decode("", ""), true)
                        ? getColor(R.color.nutri_level_high)
                        : getColor(R.color.nutri_level_low));
                TextView textView53 = this.vegetarianAnalysis;
                if (textView53 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                String str42 = (String) CollectionsKt.getOrNull(analysis, 2);
                tintStartDrawable(textView53,
                        str42 != null && StringsKt.contains(str42, StringDecoder.decode("", ""), true)
                        ? getColor(R.color.nutri_level_moderate)
                        : str42 != null && StringsKt.contains(str42, StringDecoder.decode("", ""), true)
                        ? getColor(R.color.nutri_level_unknown)
                        : str42 != null && StringsKt.contains(str42, StringDecoder.decode("", ""), true)
                        ? getColor(R.color.nutri_level_high)
                        : getColor(R.color.nutri_level_low));
                if (RtlLocale.isRtlLanguage(this)) {
                    ((TextView) findViewById(R.id.tv_ingredients_analysis_des)).setTextDirection(4);
                }
            }
            showAdditives(productInfo);
            boolean hasData;
            if (!isNutriGrade(productInfo.nutriGrade) && productInfo.hasNoNutrientData()) {
                String nova = productInfo.novaGroup;
                if (nova == null || nova.length() == 0) {
                    if (!TextUtils.isEmpty(localizedIngredients)) {
                        ingredients = localizedIngredients;
                    }
                    hasData = ingredients != null && ingredients.length() != 0;
                } else {
                    hasData = true;
                }
            } else {
                hasData = true;
            }
            View view = this.nutrientAnalysisLayout;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
            view.setVisibility(hasData ? View.VISIBLE : View.GONE);
            View view2 = this.noDataLayout;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                throw null;
            }
            view2.setVisibility(!hasData ? View.VISIBLE : View.GONE);
            loadBannerAd(this.adBannerLayout);
            BarcodeFormat codeFormat = productInfo.codeFormat;
            if (codeFormat != null) {
                String fullCode = productInfo.code;
                if (fullCode == null) {
                    fullCode = "";
                }
                if (fullCode.length() < 3) {
                    View view18 = this.area;
                    if (view18 != null) {
                        view18.setVisibility(View.GONE);
                    }
                } else {
                    // The region is looked up from the first three digits of the code.
                    String region = RegionLookup.lookup(this, codeFormat.name(), fullCode.substring(0, 3));
                    View view19 = this.area;
                    if (view19 != null) {
                        view19.setVisibility(region != null ? View.VISIBLE : View.GONE);
                    }
                    TextView textView55 = this.area;
                    if (textView55 != null) {
                        textView55.setText(region != null ? region + StringDecoder.decode("", "") + codeFormat : null);
                    }
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
