/*
 * Drives a QR-based sign-in from the view model's loginUiState. A Scanning state swaps the branded
 * landing layout for the camera scanner, and a Loading state lays a dimmed spinner over whatever
 * is shown. Error, Blocked and Unauthorized states open a confirmation modal whose button resets
 * the state. Camera scans and the manual-entry dialog both pass their code to
 * viewModel.onQrScanned, so the two input paths meet in one method. A Success state triggers an
 * effect that reports viewModel.hasPasscode to the caller and then resets the view model, while
 * the dialog flag is the only local Compose state.
 */
package com.welnorio.investment.presentation.screens.login

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource

import com.welnorio.investment.domain.model.LoginUiState
import com.welnorio.investment.platform.rememberSocialAppOpener
import com.welnorio.investment.platform.camera.createCameraController
import com.welnorio.investment.platform.camera.createPermissionManager
import com.welnorio.investment.platform.scanner.ScanSoundPlayer
import com.welnorio.investment.platform.scanner.ScannerScreen
import com.welnorio.investment.presentation.screens.component.ActiveButton
import com.welnorio.investment.presentation.screens.component.ConfirmationModal
import com.welnorio.investment.presentation.screens.component.ManualEntryDialog
import com.welnorio.investment.presentation.screens.component.SocialIcon
import com.welnorio.investment.presentation.screens.component.UnActiveButton
import com.welnorio.investment.presentation.screens.component.brandGradientBackground
import com.welnorio.investment.presentation.theme.AppColors

import pelvolin.composeapp.generated.resources.Res
import pelvolin.composeapp.generated.resources.facebook
import pelvolin.composeapp.generated.resources.instagram
import pelvolin.composeapp.generated.resources.logo
import pelvolin.composeapp.generated.resources.qr_code
import pelvolin.composeapp.generated.resources.telegram
import pelvolin.composeapp.generated.resources.webstie

/**
 * Stateless apart from the dialog flag; the caller decides where to go on success from the
 * hasPasscode value handed to onLoginSuccess.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    onLoginSuccess: (hasPasscode: Boolean) -> Unit
) {
    // Every branch below checks this one value, so the content, the loading overlay and the modal
    // all agree within a single composition.
    val state = viewModel.loginUiState
    val permissionManager = createPermissionManager()
    val opener = rememberSocialAppOpener()
    // Kept across recompositions by remember; set by the help link, cleared on dismiss or on
    // submit.
    var showManualEntryDialog by remember { mutableStateOf(false) }

    // The success sound plays only on the camera path; manually entered codes reach onQrScanned
    // without it.
    val onScan: (String) -> Unit = { code ->
        ScanSoundPlayer.playScanSuccess()
        viewModel.onQrScanned(code)
    }
    // The controller receives onScan, so each decoded code goes through the sound and then the
    // view model.
    val cameraController = createCameraController(onScan)

    // Box draws its children in order, so the loading overlay, declared after the content, is
    // painted on top of it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // --- SCREEN CONTENT ---
        if (state is LoginUiState.Scanning) {
            // Closing the scanner resets the view model, which moves the state off Scanning and
            // brings the landing layout back.
            ScannerScreen(
                permissionManager = permissionManager,
                cameraController = cameraController,
                onClosed = { viewModel.resetState() }
            )
        } else {
            // With SpaceBetween and a weighted top column, the logo block takes all leftover
            // height and the action block sits at its natural height at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .brandGradientBackground(), // Use Brand Gradient
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //Top Logo Section
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Clipping comes before background, so the translucent fill is circular, and
                    // the border follows the same CircleShape.
                    Box(
                        modifier = Modifier
                            .size(100.dp)
                            .clip(CircleShape)
                            .background(AppColors.glassPrimary.copy(alpha = 0.3f)) // Glass effect
                            .border(1.dp, AppColors.glassBorder, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // A null contentDescription marks the logo as decorative for
                        // accessibility.
                        Icon(
                            painter = painterResource(Res.drawable.logo),
                            contentDescription = null,
                            modifier = Modifier.size(56.dp),
                            tint = AppColors.accent
                        )
                    }
                    Spacer(Modifier.height(24.dp))
                    Text(
                        text = "مجموعة الأفق",
                        color = AppColors.textPrimary,
                        style = MaterialTheme.typography.titleLarge
                    )
                }

                // Bottom Actions Section
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Primary Action
                    ActiveButton(
                        "امسح رمز QR",
                        Res.drawable.qr_code,
                        onClick = { viewModel.startScan() }
                    )

                    // clickable is applied before padding, so the touch area includes the bottom
                    // padding; fillMaxWidth gives TextAlign.End room to push the text to the end
                    // edge.
                    Text(
                        text = "هل تواجه مشكلة في مسح الرمز؟",
                        modifier = Modifier
                            .clickable { showManualEntryDialog = true }
                            .padding(bottom = 8.dp)
                            .fillMaxWidth(),
                        color = AppColors.accent,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            textDecoration = TextDecoration.Underline
                        )
                    )

                    // Spacing between the help link and the secondary button.
                    Spacer(Modifier.height(16.dp))

                    // Secondary Action
                    UnActiveButton(
                        text = "ابدأ رحلتك في عالم الاستثمار",
                        onClick = {
                            opener.openWhatsApp("963000000000", "مرحبا، أريد البدء في الاستثمار")
                        }
                    )

                    // Separates the action buttons from the social icon row.
                    Spacer(Modifier.height(48.dp))

                    // Social Icons Row
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each icon calls a different opener method with a fixed handle or id, so
                        // changing a destination only means editing these arguments.
                        SocialIcon(Res.drawable.webstie, onClick = { opener.openWebsite("https://company-site.example") })
                        Spacer(Modifier.width(12.dp))
                        SocialIcon(Res.drawable.facebook, onClick = { opener.openFacebook("00000000000000", "مجموعة-الأفق") })
                        Spacer(Modifier.width(12.dp))
                        SocialIcon(Res.drawable.instagram, onClick = { opener.openInstagram("example.page") })
                        Spacer(Modifier.width(12.dp))
                        SocialIcon(Res.drawable.telegram, onClick = { opener.openTelegram("@example_channel") })
                    }

                    // Separates the social icons from the version label.
                    Spacer(Modifier.height(48.dp))

                    // The version label is fixed text and is not read from build metadata.
                    Text(
                        text = "الاصدار  V.1.1.1",
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.labelMedium
                    )
                    // Final bottom spacing under the version label.
                    Spacer(Modifier.height(8.dp))
                }
            }
        }

        // --- LOADING OVERLAY ---
        if (state is LoginUiState.Loading) {
            // fillMaxSize with a 0.6-alpha black background dims the whole screen, including the
            // scanner, while the request runs.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center
            ) {
                // The spinner takes the accent color, the same color as the logo tint and the help
                // link.
                CircularProgressIndicator(color = AppColors.accent)
            }
        }
    }

    // --- MODALS ---
    ManualEntryDialog(
        show = showManualEntryDialog,
        onDismiss = { showManualEntryDialog = false },
        onSubmit = { code ->
            showManualEntryDialog = false
            viewModel.onQrScanned(code)
        }
    )

    // Logic to map error states to modal text
    val modalMessage = when (state) {
        is LoginUiState.Error -> state.message
        is LoginUiState.Blocked -> state.message
        is LoginUiState.Unauthorized -> state.message
        else -> ""
    }

    // Uses the same three states as the message mapping, so the modal is never shown with the
    // empty fallback text.
    val showModal = state is LoginUiState.Error || state is LoginUiState.Blocked || state is LoginUiState.Unauthorized

    // Visibility is derived from state, so after onConfirm calls resetState the state leaves the
    // error cases and the modal hides without a local flag.
    ConfirmationModal(
        visible = showModal,
        title = "لقد حدثت مشكلة",
        message = modalMessage,
        confirmText = "حسناً",
        onConfirm = { viewModel.resetState() }
    )

    // Side effect for navigation
    LaunchedEffect(state) {
        // LaunchedEffect restarts only when state changes, so each new Success value fires
        // navigation once.
        if (state is LoginUiState.Success) {
            // hasPasscode is read before resetState, so the caller gets the value present when
            // Success was observed.
            onLoginSuccess(viewModel.hasPasscode)
            // Resetting afterwards moves the view model out of Success, so returning to this
            // screen does not start navigation again.
            viewModel.resetState()
        }
    }
}
