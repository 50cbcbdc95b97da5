package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R;

import app.resid.StringDecoder;
import com.google.zxing.BarcodeFormat;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.nutrient.ActivityLauncher;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.nutrient.NutrientInput;

public final class DebugNutrientActivity extends BaseActivity {

  public DebugNutrientActivity() {
    super(R.layout.activity_debug_nutrient);
  }

  @Override
  public final void initView() {

  }

  @Override
  public final void initData() {

  }

  public final void onClickView(View view) throws JSONException {

    int viewId = view.getId();

    if (viewId == R.id.iv_back) {

      finish();

    } else if (viewId == R.id.tv_debug_full_data) {

      JSONObject fullProduct = new JSONObject();

      fullProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      fullProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      String firstGroupKey = StringDecoder.decode("",
          "");
      JSONObject firstGroup = new JSONObject();
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      fullProduct.put(firstGroupKey, firstGroup);

      String secondGroupKey = StringDecoder.decode("",
          "");
      JSONObject secondGroup = new JSONObject();
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      fullProduct.put(secondGroupKey, secondGroup);

      fullProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      fullProduct.put(
          StringDecoder.decode("",
              ""), new JSONArray().put(
          StringDecoder.decode("", "")));

      String firstDetailKey = StringDecoder.decode("", "");
      String firstDetailValue = StringDecoder.decode(
          "",
          "");
      fullProduct.put(
          firstDetailKey, firstDetailValue
      );

      String secondDetailKey = StringDecoder.decode("", "");
      String secondDetailValue = StringDecoder.decode("",
          "");
      fullProduct.put(secondDetailKey, secondDetailValue);

      String thirdDetailKey = StringDecoder.decode("",
          "");
      String thirdDetailValue = StringDecoder.decode(
          "",
          "");
      fullProduct.put(thirdDetailKey, thirdDetailValue);

      String fourthDetailKey = StringDecoder.decode("",
          "");
      String fourthDetailValue = StringDecoder.decode(
          "",
          "");
      fullProduct.put(fourthDetailKey, fourthDetailValue);

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, fullProduct);

    } else if (viewId == R.id.tv_debug_empty_data) {

      JSONObject emptyProduct = new JSONObject();

      emptyProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, emptyProduct);

    } else if (viewId == R.id.tv_debug_grade_a) {

      JSONObject gradeAProduct = new JSONObject();

      gradeAProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      gradeAProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, gradeAProduct);

    } else if (viewId == R.id.tv_debug_grade_e) {

      JSONObject gradeEProduct = new JSONObject();

      gradeEProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      gradeEProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, gradeEProduct);

    } else if (viewId == R.id.tv_debug_invalid_grade) {

      JSONObject invalidGradeProduct = new JSONObject();

      invalidGradeProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      invalidGradeProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, invalidGradeProduct);

    } else if (viewId == R.id.tv_debug_all_nutrients_high) {

      JSONObject allNutrientsHighProduct = new JSONObject();

      allNutrientsHighProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      String firstGroupKey = StringDecoder.decode("",
          "");
      JSONObject firstGroup = new JSONObject();
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      allNutrientsHighProduct.put(firstGroupKey, firstGroup);

      String secondGroupKey = StringDecoder.decode("",
          "");
      JSONObject secondGroup = new JSONObject();
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      allNutrientsHighProduct.put(secondGroupKey, secondGroup);

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, allNutrientsHighProduct);

    } else if (viewId == R.id.tv_debug_partial_nutrients) {

      JSONObject partialNutrientsProduct = new JSONObject();

      partialNutrientsProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      String firstGroupKey = StringDecoder.decode("",
          "");
      JSONObject firstGroup = new JSONObject();
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      partialNutrientsProduct.put(firstGroupKey, firstGroup);

      String secondGroupKey = StringDecoder.decode("",
          "");
      JSONObject secondGroup = new JSONObject();
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      partialNutrientsProduct.put(secondGroupKey, secondGroup);

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, partialNutrientsProduct);

    } else if (viewId == R.id.tv_debug_mixed_levels) {

      JSONObject mixedLevelsProduct = new JSONObject();

      mixedLevelsProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      String firstGroupKey = StringDecoder.decode("",
          "");
      JSONObject firstGroup = new JSONObject();
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      mixedLevelsProduct.put(firstGroupKey, firstGroup);

      String secondGroupKey = StringDecoder.decode("",
          "");
      JSONObject secondGroup = new JSONObject();
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      mixedLevelsProduct.put(secondGroupKey, secondGroup);

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, mixedLevelsProduct);

    } else if (viewId == R.id.tv_debug_novalue_levels) {

      JSONObject noValueLevelsProduct = new JSONObject();

      noValueLevelsProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      String firstGroupKey = StringDecoder.decode("",
          "");
      JSONObject firstGroup = new JSONObject();
      firstGroup.put(
          StringDecoder.decode("",
              ""), "");
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      firstGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      firstGroup.put(
          StringDecoder.decode("",
              ""), null);
      noValueLevelsProduct.put(firstGroupKey, firstGroup);

      String secondGroupKey = StringDecoder.decode("",
          "");
      JSONObject secondGroup = new JSONObject();
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      secondGroup.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      secondGroup.put(
          StringDecoder.decode("",
              ""), null);
      noValueLevelsProduct.put(secondGroupKey, secondGroup);

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, noValueLevelsProduct);

    } else if (viewId == R.id.tv_debug_nova_1) {

      JSONObject nova1Product = new JSONObject();

      nova1Product.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      nova1Product.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      nova1Product.put(
          StringDecoder.decode("",
              ""), new JSONArray().put(
          StringDecoder.decode("", "")));

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, nova1Product);

    } else if (viewId == R.id.tv_debug_nova_4) {

      JSONObject nova4Product = new JSONObject();

      nova4Product.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      nova4Product.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      nova4Product.put(
          StringDecoder.decode("",
              ""), new JSONArray().put(
          StringDecoder.decode("", "")));

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, nova4Product);

    } else if (viewId == R.id.tv_debug_ingredients_allergens) {

      JSONObject productWithAllergens = new JSONObject();

      productWithAllergens.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      String detailKey = StringDecoder.decode("",
          "");
      productWithAllergens.put(
          detailKey,
          StringDecoder.decode("", ""));

      productWithAllergens.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, productWithAllergens);

    } else if (viewId == R.id.tv_debug_ingredients_only) {

      JSONObject productWithIngredientsOnly = new JSONObject();

      productWithIngredientsOnly.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      String detailKey = StringDecoder.decode("",
          "");
      productWithIngredientsOnly.put(
          detailKey,
          StringDecoder.decode("", ""
          ));

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, productWithIngredientsOnly);

    } else if (viewId == R.id.tv_debug_vegan_friendly) {

      JSONObject veganProduct = new JSONObject();

      veganProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      veganProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("", ""));

      veganProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, veganProduct);

    } else if (viewId == R.id.tv_debug_non_vegan) {

      JSONObject nonVeganProduct = new JSONObject();

      nonVeganProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      nonVeganProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("", ""));

      nonVeganProduct.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));
      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, nonVeganProduct);

    } else if (viewId == R.id.tv_debug_with_additives) {

      JSONObject productWithAdditives = new JSONObject();

      productWithAdditives.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      productWithAdditives.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("", ""));

      String detailKey = StringDecoder.decode("",
          "");
      productWithAdditives.put(
          detailKey,
          StringDecoder.decode("", ""));

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, productWithAdditives);

    } else if (viewId == R.id.tv_debug_no_additives) {

      JSONObject productWithoutAdditives = new JSONObject();

      productWithoutAdditives.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("",
              ""));

      productWithoutAdditives.put(
          StringDecoder.decode("",
              ""), StringDecoder.decode("", ""));

      String barcode = StringDecoder.decode("",
          "");
      startNutrientAnalysis(barcode, productWithoutAdditives);
    }

  }

  // Opens the nutrient analysis screen with the given sample product data.
  public final void startNutrientAnalysis(String barcode, JSONObject product) {
    NutrientInput nutrientInput = new NutrientInput(product);
    nutrientInput.barcode = barcode;
    nutrientInput.format = BarcodeFormat.EAN_13;

    ActivityLauncher.launch(this, nutrientInput);
  }
}
