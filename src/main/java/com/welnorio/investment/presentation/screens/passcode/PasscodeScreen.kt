/*
 * Presents a four-digit passcode pad that either checks an existing passcode or creates a new one
 * entered twice, depending on the mode passed in. Key taps edit a local pin string, and an effect
 * keyed on that string fires once it is full. It then either hands the pin to the view model or
 * moves between the new and confirm steps. A second effect watches the view model's UI state to
 * show a toast, clear the pin, call the success callback and reset that state. Errors from either
 * source drive the subtitle text and colour, the dot border colour and a horizontal shake of the
 * dots.
 */
package com.welnorio.investment.presentation.screens.passcode

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welnorio.investment.LocalSettings
import com.welnorio.investment.domain.model.LoginUiState
import com.welnorio.investment.platform.rememberSocialAppOpener
import com.welnorio.investment.presentation.screens.component.AppToast
import com.welnorio.investment.presentation.screens.component.brandGradientBackground
import com.welnorio.investment.presentation.theme.AppColors
import kotlinx.coroutines.delay

/**
 * Takes a mode and a success callback. The mode sets the starting step and whether the support
 * link shows. The callback runs after a successful verify or create, one second after the success
 * toast appears.
 */
@Composable
fun PasscodeScreen(
    mode: PasscodeMode,
    onPasscodeSuccess: () -> Unit
) {
    // This single length sets the dot count, caps keypad input, decides when the pin effect
    // submits and fills in the subtitle prompt.
    val pinLength = 4

    // --- State ---
    var currentPin by remember { mutableStateOf("") }
    // Holds the first entry in create mode so the confirm step can compare against it. It is
    // overwritten each time the ENTER_NEW step completes.
    var initialPin by remember { mutableStateOf("") } // Used for confirmation

    val openSocial = rememberSocialAppOpener()
    val settings = LocalSettings.current
    // Remembered without a key, so the view model is built once from the settings seen on first
    // composition and survives recompositions.
    val viewModel = remember { PasscodeViewModel(settings) }
    // Read on each recomposition; the effects, the subtitle and the loading overlay below branch
    // on its concrete type.
    val uiState = viewModel.passcodeUiState

    var toastMessage by remember { mutableStateOf("") }
    // Set by the UI-state effect and cleared only by the toast's onDismiss callback.
    var showToast by remember { mutableStateOf(false) }
    // Set only by a confirm mismatch and cleared by any accepted keypad tap, so the local error
    // text and colour last until the user next touches a key.
    var isLocalError by remember { mutableStateOf(false) }

    // Initial internal step depends on the mode
    var step by remember { mutableStateOf(if (mode == PasscodeMode.CREATE) InternalStep.ENTER_NEW else InternalStep.ENTER_EXISTING) }

    // --- Titles ---
    val mainTitle = when (step) {
        InternalStep.ENTER_EXISTING -> "أدخل رمز المرور"
        InternalStep.ENTER_NEW -> "قم بإنشاء رمز مرور"
        InternalStep.CONFIRM_NEW -> "تأكيد رمز المرور"
    }

    // A view-model Error message takes priority over local errors. A local error while on
    // ENTER_NEW comes from a confirm mismatch, which resets the step to ENTER_NEW, so that case
    // gets its own text.
    val subTitle = when (uiState) {
        is LoginUiState.Error -> uiState.message
        else -> if (isLocalError && step == InternalStep.ENTER_NEW) {
            "رمز المرور غير متطابق، حاول مجدداً"
        } else if (isLocalError) {
            "رمز المرور غير صحيح"
        } else {
            "الرجاء إدخال $pinLength أرقام"
        }
    }

    // --- Visual Feedback ---
    val errorColor = Color(0xFFE87A00)
    // Unauthorized counts as an error for colouring and shaking, though the subtitle only shows
    // the message carried by Error.
    val isActuallyError = isLocalError || uiState is LoginUiState.Error || uiState is LoginUiState.Unauthorized
    val dotColor = AppColors.accent

    // Holds the dots' horizontal offset in dp. It rests at 0 and only the error effect animates
    // it.
    val shakeOffset = remember { Animatable(0f) }

    // Trigger Shake Animation when an error occurs
    LaunchedEffect(isActuallyError) {
        // Keyed on the boolean, so the shake runs when the screen enters an error state, not
        // repeatedly while it stays in one.
        if (isActuallyError) {
            shakeOffset.animateTo(
                targetValue = 0f,
                animationSpec = keyframes {
                    // Over 400 ms the dots swing to +15, -15, +15 and -15 dp at 50, 150, 250 and
                    // 350 ms. They then land back at 0, the animation target, so the shake ends
                    // centred.
                    durationMillis = 400
                    15f at 50
                    -15f at 150
                    15f at 250
                    -15f at 350
                    0f at 400
                }
            )
        } else {
            // A shake cut short by a key tap would leave the dots off centre.
            shakeOffset.snapTo(0f)
        }
    }

    // Trigger logic exactly when 4 digits are entered
    LaunchedEffect(currentPin) {
        // Keyed on currentPin, so every tap restarts this effect, and a backspace during the delay
        // cancels the pending submit. Clearing the pin below relaunches the effect with a shorter
        // string, which does nothing.
        if (currentPin.length == pinLength) {
            delay(150) // Short delay before processing

            when (step) {
                InternalStep.ENTER_EXISTING -> {
                    // The result comes back through uiState and is handled by the UI-state effect
                    // below, which also clears the pin on failure.
                    viewModel.verifyPasscode(currentPin)
                }
                InternalStep.ENTER_NEW -> {
                    // Example: typing 1, 2, 3, 4 stores "1234" here, empties the dots and switches
                    // the title to the confirm step.
                    initialPin = currentPin
                    currentPin = ""
                    step = InternalStep.CONFIRM_NEW
                }
                InternalStep.CONFIRM_NEW -> {
                    // Entering 1234 again creates the passcode. Entering 1243 instead sets the
                    // local error, empties the pin and restarts from ENTER_NEW, where the subtitle
                    // shows the ENTER_NEW local-error text and the dots shake.
                    if (currentPin == initialPin) {
                        viewModel.createPasscode(initialPin)
                    } else {
                        isLocalError = true
                        currentPin = ""
                        step = InternalStep.ENTER_NEW
                    }
                }
            }
        }
    }

    // Handle ViewModel UI States
    LaunchedEffect(uiState) {
        // Success shows the toast and waits a second so it can be seen. It then calls the success
        // callback before resetting the view-model state.
        if (uiState is LoginUiState.Success) {
            toastMessage = "أهلا بعودتك مجددا"
            showToast = true
            delay(1000)
            onPasscodeSuccess()
            viewModel.resetPasscodeState()
        }
        else if (uiState is LoginUiState.Error) {
            toastMessage = uiState.message
            showToast = true
            // Emptying the pin clears the dots so the next attempt starts fresh; the pin effect
            // relaunches with an empty string and does nothing.
            currentPin = ""
            viewModel.resetPasscodeState()
        }
        else if (uiState is LoginUiState.Unauthorized) {
            // Handled like Error, but the subtitle does not show this message because only Error
            // supplies subtitle text.
            toastMessage = uiState.message
            showToast = true
            currentPin = ""
            viewModel.resetPasscodeState()
        }
    }

    // The screen is laid out right to left; the keypad below switches back to left to right for
    // its own subtree only.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .brandGradientBackground()
                    .padding(24.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Weight 1 lets the title and dots take all the height left after the keypad and
                // footer, centring them in that space.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // --- Header Texts ---
                    Text(
                        text = mainTitle,
                        color = AppColors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )

                    Spacer(Modifier.height(8.dp))

                    Text(
                        text = subTitle,
                        color = if (isActuallyError) errorColor else AppColors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    Spacer(Modifier.height(48.dp))

                    // --- Progress Indicator (The 4 Dots) ---
                    Row(
                        modifier = Modifier.offset(x = shakeOffset.value.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Dots fill from index 0 up to the pin length. With two digits typed,
                        // indexes 0 and 1 are filled and 2 and 3 stay hollow.
                        repeat(pinLength) { index ->
                            val isFilled = index < currentPin.length
                            Box(
                                modifier = Modifier
                                    .size(18.dp)
                                    .clip(CircleShape)
                                    .background(
                                        if (isFilled) dotColor
                                        else AppColors.glassPrimary.copy(alpha = 0.2f)
                                    )
                                    .border(
                                        1.dp,
                                        if (isFilled) {
                                            // Only filled dots switch their border to the error
                                            // colour; their fill stays the accent colour.
                                            if (isActuallyError) errorColor else dotColor
                                        } else AppColors.glassBorder,
                                        CircleShape
                                    )
                            )
                        }
                    }
                }

                // --- Custom Keypad ---
                // Keeping numbers LTR so 1 is top-left like a physical keypad
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The empty key becomes a blank 72 dp spacer in KeypadButton, which keeps
                        // 0 under 8 in the bottom row.
                        val keys = listOf(
                            listOf("1", "2", "3"),
                            listOf("4", "5", "6"),
                            listOf("7", "8", "9"),
                            listOf("", "0", "backspace")
                        )

                        keys.forEach { row ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.Top
                            ) {
                                row.forEach { key ->
                                    KeypadButton(
                                        key = key,
                                        onClick = {
                                            if (uiState !is LoginUiState.Loading) {
                                                // Taps are ignored while the view model is Loading.
                                                // Otherwise any tap, including backspace, clears the
                                                // local error, which also stops the shake and resets
                                                // the subtitle.
                                                isLocalError = false
                                                when (key) {
                                                    "backspace" -> {
                                                        if (currentPin.isNotEmpty()) {
                                                            currentPin = currentPin.dropLast(1)
                                                        }
                                                    }
                                                    "" -> {} // Empty spacer, do nothing
                                                    else -> {
                                                        // Digits past the fourth are dropped, so the pin
                                                        // never exceeds pinLength and the submit effect sees
                                                        // a full pin only once per entry.
                                                        if (currentPin.length < pinLength) {
                                                            currentPin += key
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    )
                                }
                            }
                        }
                        Spacer(Modifier.height(24.dp))
                    }
                }

                // Only LOGIN mode shows the support link; other modes get a fixed 36 dp gap in its
                // place.
                if (mode == PasscodeMode.LOGIN) {
                    Text(
                        "نسيت رمز المرور؟ تواصل مع الدعم",
                        modifier = Modifier
                            .clickable {
                                // Hands a fixed contact number and a prefilled message to the
                                // social-app opener.
                                openSocial.openWhatsApp("15550100123", "مرحبا، لقد نسيت كلمة المرور")
                            }
                            .padding(bottom = 16.dp),
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                } else {
                    Spacer(Modifier.height(36.dp))
                }

            }

            // --- Global Loading Overlay ---
            if (uiState is LoginUiState.Loading) {
                // Drawn after the column inside the Box, so it sits over the keypad and dims the
                // screen while Loading lasts.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.6f)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = dotColor)
                }
            }

            // Drawn last so the toast stays above the loading overlay.
            AppToast(
                message = toastMessage,
                visible = showToast,
                onDismiss = { showToast = false }
            )
        }
    }
}

/**
 * Draws one 72 dp round key. An empty key is a blank spacer with no click handling, "backspace"
 * shows a delete icon, and any other key shows its text, with taps going to onClick.
 */
@Composable
fun KeypadButton(key: String, onClick: () -> Unit) {
    if (key.isEmpty()) {
        Spacer(modifier = Modifier.size(72.dp)) // Invisible spacer for layout geometry
        return
    }
    // Remembered per key so the ripple's interaction state survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .size(72.dp)
            .clip(CircleShape)
            .background(AppColors.glassPrimary.copy(alpha = 0.15f))
            .border(1.dp, AppColors.glassBorder.copy(alpha = 0.2f), CircleShape)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = AppColors.accent),
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        if (key == "backspace") {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.Backspace,
                contentDescription = "Delete",
                modifier = Modifier.size(28.dp),
                tint = AppColors.textPrimary
            )
        } else {
            Text(
                text = key,
                color = AppColors.textPrimary,
                fontSize = 28.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
